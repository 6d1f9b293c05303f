// Stand-in for Catnip's network: each packet is encoded, decoded and handled at once.
package net.createmod.catnip.platform;

import io.netty.buffer.*;
import net.createmod.catnip.net.base.*;
import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.server.level.*;

public class CatnipServices {
	public static final Network NETWORK = new Network();
	public static class Network {
		public void sendToServer(ServerboundPacketPayload packet) {
			Minecraft mc = Minecraft.getInstance();
			((ServerboundPacketPayload) transfer(packet)).handle(mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
		}
		/**
		 * Only reaches the local client when it is this same player; other players get nothing,
		 * unlike a real send.
		 */
		public void sendToClient(ServerPlayer player, ClientboundPacketPayload packet) {
			LocalPlayer client = Minecraft.getInstance().player;
			if (client != null && client.getUUID().equals(player.getUUID())) ((ClientboundPacketPayload) transfer(packet)).handle(client);
		}
		private static BasePacketPayload transfer(BasePacketPayload packet) {
			var codec = (StreamCodec<RegistryFriendlyByteBuf, BasePacketPayload>) CatnipPacketRegistry.CODECS.get(packet.type());
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
			codec.encode(buf, packet);
			return codec.decode(buf);
		}
	}
}
