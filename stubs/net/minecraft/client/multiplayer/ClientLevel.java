// Stand-in for Minecraft's ClientLevel: copies of server block entities, made from their saved tags.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientLevel extends Level {
	private final Level server;
	public ClientLevel(Level server) {
		super(true);
		this.server = server;
	}
	public BlockEntity getBlockEntity(BlockPos pos) {
		BlockEntity copy = blockEntities.get(pos);
		BlockEntity original = server.getBlockEntity(pos);
		if (copy != null || original == null) return copy;
		copy = original.getType().create(pos, original.getBlockState());
		copy.loadWithComponents(original.saveWithoutMetadata(registryAccess()), registryAccess());
		setBlockEntity(copy);
		return copy;
	}
}
