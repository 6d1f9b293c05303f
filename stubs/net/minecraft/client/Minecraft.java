// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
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
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 640, 360);
    }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
}
