// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
	private final DimensionDataStorage dataStorage;
	public ServerLevel(Map<String, CompoundTag> storage) {
		super(false);
		// Saved data lives in the given map rather than in files.
		this.dataStorage = new DimensionDataStorage(storage);
	}
	public DimensionDataStorage getDataStorage() { return dataStorage; }
}
