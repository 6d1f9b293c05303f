// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class Blocks {
	public static final Block CHEST = new ChestBlock();
	static class ChestBlock extends Block implements EntityBlock {
		ChestBlock() { super(new BlockBehaviour.Properties()); }
		public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
	}
}
