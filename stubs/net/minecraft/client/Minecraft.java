// Stand-in for Minecraft's client; its renderer draws nothing.
package net.minecraft.client;

import com.mojang.authlib.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	private MinecraftServer server;
	public static Minecraft getInstance() { return INSTANCE; }
	public ServerPlayer joinServer(MinecraftServer server, GameProfile profile) {
		this.server = server;
		ServerPlayer serverPlayer = new ServerPlayer(server, server.overworld(), profile);
		level = new ClientLevel(server.overworld());
		player = new LocalPlayer(level, serverPlayer);
		screen = null;
		server.getPlayerList().placeNewPlayer(serverPlayer);
		return serverPlayer;
	}
	public MinecraftServer getSingleplayerServer() { return server; }
	/**
	 * Sizes every screen as 640 by 360, where Minecraft uses the window's scaled size.
	 */
	public void setScreen(Screen screen) { this.screen = screen; screen.init(this, 640, 360); }
	public static class BlockEntityRenderDispatcher {
		public void renderItem(BlockEntity blockEntity, PoseStack poseStack, Object buffer, int packedLight, int packedOverlay) {}
	}
	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
}
