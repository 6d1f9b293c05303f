// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final DimensionDataStorage dataStorage;
	public ServerLevel(Map<String, CompoundTag> storage) {
		super(false);
		this.dataStorage = new DimensionDataStorage(storage);
	}
	public DimensionDataStorage getDataStorage() { return dataStorage; }
}
