/*
 * Lets a client ask for a new market listing using its search text. If a broker menu is open, the
 * server first stores that text on the menu so later broadcasts reuse it, and sends the broker's
 * storage. The listing itself is sent whether or not such a menu is open.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.EnderBrokerMenu;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/**
 * C2S: asks for a fresh market listing with the given search filter, plus the broker's storage if its menu is open.
 */
public record MarketSnapshotRequestPacket(String filter) implements ServerboundPacketPayload {
    /**
     * Reading is limited to 64 characters, so a longer filter from the client fails decoding and
     * never reaches handle.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MarketSnapshotRequestPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeUtf(packet.filter),
            buf -> new MarketSnapshotRequestPacket(buf.readUtf(64))
    );

    @Override
    public void handle(ServerPlayer player) {
        if (player.containerMenu instanceof EnderBrokerMenu menu) {
            // Storing the filter before any send means a broadcast triggered later filters with
            // this same text.
            menu.setMarketFilter(filter);
            BrokerStorageSnapshotPacket.sendTo(player, menu.contentHolder);
        }
        MarketSnapshotPacket.sendTo(player, filter);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_SNAPSHOT_REQUEST;
    }
}
