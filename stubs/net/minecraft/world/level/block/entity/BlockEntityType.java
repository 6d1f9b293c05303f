// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>((type, pos, state) -> new ChestBlockEntity(pos, state));
	public interface Factory<T extends BlockEntity> { T create(BlockEntityType<T> type, BlockPos pos, BlockState state); }
	private final Factory<T> factory;
	/**
	 * No set of valid blocks is kept, unlike Minecraft.
	 */
	public BlockEntityType(Factory<T> factory) { this.factory = factory; }
	public T create(BlockPos pos, BlockState state) { return factory.create(this, pos, state); }
}
