// Stand-in for Minecraft's server: one overworld over a world storage map.
package net.minecraft.server;

import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public class MinecraftServer {
	private final ServerLevel overworld;
	private final PlayerList playerList = new PlayerList();
	private final GameProfileCache profileCache = new GameProfileCache();
	/** A server over the world storage, which a later server over the same map loads again. */
	public MinecraftServer(Map<String, CompoundTag> storage) { overworld = new ServerLevel(storage); }
	public void start() { NeoForge.EVENT_BUS.post(new ServerStartingEvent(this)); }
	public void saveEverything() { overworld.getDataStorage().save(); }
	public ServerLevel overworld() { return overworld; }
	public PlayerList getPlayerList() { return playerList; }
	public GameProfileCache getProfileCache() { return profileCache; }
}
