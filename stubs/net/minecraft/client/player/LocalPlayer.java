// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
	public Component actionBarMessage;
	public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) { super(level, serverPlayer.getGameProfile(), serverPlayer.getInventory()); }
	/**
	 * Keeps every message as the action-bar one, whatever actionBar says.
	 */
	public void displayClientMessage(Component message, boolean actionBar) { actionBarMessage = message; }
}
