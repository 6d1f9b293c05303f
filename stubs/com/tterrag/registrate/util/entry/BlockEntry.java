// Stand-in for Registrate's BlockEntry.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public class BlockEntry<T extends Block> extends RegistryEntry<T> {
	private final Item item;
	public BlockEntry(T block, Item item) { super(block); this.item = item; }
	public ItemStack asStack() { return new ItemStack(item, 1); }
}
