// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.EMPTY;
	public AbstractContainerMenu remote;
	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}
	public MenuType<?> getType() { return menuType; }
	protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
	public Slot getSlot(int index) { return slots.get(index); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack stack) { carried = stack; }
	public abstract boolean stillValid(Player player);
	/**
	 * Only the carried stack is copied to the client menu, whereas Minecraft also syncs the slots.
	 */
	public void broadcastChanges() { if (remote != null) remote.setCarried(carried.copy()); }
	/**
	 * clickType is ignored and, unlike Minecraft, a different carried item is not swapped.
	 */
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		if (slotId < 0 || slotId >= slots.size()) return;
		Slot slot = slots.get(slotId);
		ItemStack inSlot = slot.getItem();
		if (carried.isEmpty()) {
			carried = inSlot.split(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
			slot.set(inSlot.isEmpty() ? ItemStack.EMPTY : inSlot);
		} else if (inSlot.isEmpty() || ItemStack.isSameItemSameComponents(inSlot, carried)) {
			int n = Math.min(button == 0 ? carried.getCount() : 1, carried.getMaxStackSize() - inSlot.getCount());
			slot.set(carried.copyWithCount(inSlot.getCount() + n));
			carried.shrink(n);
		}
	}
}
