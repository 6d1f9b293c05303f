// Stand-in for Minecraft's ServerPlayer: opening a menu opens the client's copy and screen too.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	private int containerCounter;
	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile, null);
		this.server = server;
	}
	public MinecraftServer getServer() { return server; }
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		containerCounter = containerCounter % 100 + 1;
		containerMenu = provider.createMenu(containerCounter, getInventory(), this);
		LocalPlayer client = Minecraft.getInstance().player;
		if (client == null || !client.getUUID().equals(getUUID())) return;
		RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		MenuType type = containerMenu.getType();
		client.containerMenu = containerMenu.remote = type.create(containerCounter, client.getInventory(), extraData);
		Minecraft.getInstance().setScreen(type.createScreen(client.containerMenu, client.getInventory(), provider.getDisplayName()));
	}
}
