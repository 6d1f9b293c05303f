// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final Map<String, CompoundTag> storage;
	public DimensionDataStorage(Map<String, CompoundTag> storage) { this.storage = storage; }
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, n -> storage.containsKey(n)
				? factory.deserializer().apply(storage.get(n).copy(), HolderLookup.Provider.EMPTY)
				: factory.constructor().get());
	}
	public void save() {
		cache.forEach((name, data) -> {
			if (!data.isDirty()) return;
			// Written into the shared map rather than to a file.
			storage.put(name, data.save(new CompoundTag(), HolderLookup.Provider.EMPTY));
			data.setDirty(false);
		});
	}
}
