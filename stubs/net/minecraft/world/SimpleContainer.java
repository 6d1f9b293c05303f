// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
	private final ItemStack[] items;
	public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.EMPTY); }
	public int getContainerSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
	public ListTag createTag(HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		for (int i = 0; i < items.length; i++) {
			if (items[i].isEmpty()) continue;
			CompoundTag tag = items[i].save(registries);
			// Slot indices are saved and restored here, whereas Minecraft's SimpleContainer stores
			// no positions and refills by adding.
			tag.putInt("Slot", i);
			list.add(tag);
		}
		return list;
	}
	public void fromTag(ListTag list, HolderLookup.Provider registries) {
		Arrays.fill(items, ItemStack.EMPTY);
		for (int i = 0; i < list.size(); i++) {
			items[list.getCompound(i).getInt("Slot")] = ItemStack.parseOptional(registries, list.getCompound(i));
		}
	}
}
