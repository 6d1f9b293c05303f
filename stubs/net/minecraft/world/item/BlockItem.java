// Stand-in for Minecraft's BlockItem.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
	private final Block block;
	public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
	public String getDescriptionId() { return "block." + id.namespace() + "." + id.path(); }
	/**
	 * Places the default state and takes one item, without Minecraft's placement checks.
	 */
	public void place(Level level, BlockPos pos, Player player, ItemStack stack) {
		BlockState state = block.defaultBlockState();
		level.setBlock(pos, state, 3);
		block.setPlacedBy(level, pos, state, player, stack);
		stack.shrink(1);
	}
}
