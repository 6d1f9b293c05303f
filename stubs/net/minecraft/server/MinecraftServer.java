// Stand-in for Minecraft's server and profile cache: one overworld over a storage map.
package net.minecraft.server;

import com.mojang.authlib.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.*;

public class MinecraftServer {
	private final ServerLevel overworld;
	private final PlayerList playerList = new PlayerList();
	private final Map<UUID, GameProfile> profileCache = new HashMap<>();
	public MinecraftServer(Map<String, CompoundTag> storage) { overworld = new ServerLevel(storage); }
	public void start() { NeoForge.EVENT_BUS.post(new ServerStartingEvent(this)); }
	/**
	 * Only the overworld's saved data is written, whereas Minecraft also saves players and chunks.
	 */
	public void saveEverything() { overworld.getDataStorage().save(); }
	public ServerLevel overworld() { return overworld; }
	public PlayerList getPlayerList() { return playerList; }
	public ProfileCache getProfileCache() { return id -> Optional.ofNullable(profileCache.get(id)); }
	public interface ProfileCache { Optional<GameProfile> get(UUID id); }
	public void cacheProfile(GameProfile profile) { profileCache.put(profile.getId(), profile); }
}
