// Stand-in for Minecraft's ServerPlayer: a menu opens on the client too.
package net.minecraft.server.level;

import com.mojang.authlib.*;
import io.netty.buffer.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.network.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	private int containerCounter;
	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile, null);
		this.server = server;
	}
	public MinecraftServer getServer() { return server; }
	public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		containerCounter = containerCounter % 100 + 1;
		containerMenu = provider.createMenu(containerCounter, getInventory(), this);
		// No packet is sent: the client menu and screen are built here directly, and only when the
		// local player has this UUID.
		LocalPlayer client = Minecraft.getInstance().player;
		if (client == null || !client.getUUID().equals(getUUID())) return;
		RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		MenuType type = containerMenu.getType();
		client.containerMenu = containerMenu.remote = type.create(containerCounter, client.getInventory(), extraData);
		Minecraft.getInstance().setScreen(type.createScreen(client.containerMenu, client.getInventory(), provider.getDisplayName()));
	}
}
