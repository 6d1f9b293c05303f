// Stand-in for Minecraft's client and its block entity renderer, which draws nothing.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	private MinecraftServer server;
	public static Minecraft getInstance() { return INSTANCE; }
	/** Joins the server as this client's player. */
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
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(this, 640, 360);
	}
	public static class BlockEntityRenderDispatcher {
		public void renderItem(BlockEntity blockEntity, PoseStack poseStack, Object buffer, int packedLight, int packedOverlay) {}
	}
	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
}
