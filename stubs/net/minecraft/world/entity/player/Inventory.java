// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
	public final Player player;
	public final List<ItemStack> items;
	public int selected;
	public Inventory(Player player) { this(player, new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY))); }
	Inventory(Player player, List<ItemStack> items) { this.player = player; this.items = items; }
	public int getContainerSize() { return items.size(); }
	public ItemStack getItem(int slot) { return items.get(slot); }
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
	public boolean add(ItemStack stack) {
		// Slots fill in index order, so an empty slot can take items before a later partial stack,
		// unlike Minecraft.
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			ItemStack slot = items.get(i);
			if (!slot.isEmpty() && !ItemStack.isSameItemSameComponents(slot, stack)) continue;
			int n = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
			items.set(i, stack.copyWithCount(slot.getCount() + n));
			stack.shrink(n);
		}
		return stack.isEmpty();
	}
	public void placeItemBackInInventory(ItemStack stack) { if (!add(stack)) player.drop(stack, false); }
}
