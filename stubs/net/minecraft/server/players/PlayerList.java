// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();
	/**
	 * Sends nothing to the client, unlike Minecraft, whose login sends world data.
	 */
	public void placeNewPlayer(ServerPlayer player) {
		players.add(player);
		player.getServer().cacheProfile(player.getGameProfile());
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}
	public ServerPlayer getPlayer(UUID id) { return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
	public List<ServerPlayer> getPlayers() { return players; }
}
