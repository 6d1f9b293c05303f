// Stand-in for Minecraft's ClientLevel: block entities copied from the server's saved tags.
package net.minecraft.client.multiplayer;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;

public class ClientLevel extends Level {
	private final Level server;
	public ClientLevel(Level server) { super(true); this.server = server; }
	/**
	 * Clones the server's block entity on first lookup, unlike Minecraft, whose client receives it
	 * by packet.
	 */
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
