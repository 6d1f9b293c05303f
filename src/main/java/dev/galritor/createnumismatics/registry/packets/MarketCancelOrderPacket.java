/*
 * Serverbound cancel request carrying only an order id. MarketActions does the checks and the
 * work, the sender always hears the outcome, and a refresh goes out to every open broker only
 * after a success. A failed cancel changes nothing, so skipping the broadcast leaves every view
 * correct.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import java.util.UUID;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/** C2S: cancel one's own order, report the result and refresh every open broker on success. */
public record MarketCancelOrderPacket(UUID orderId) implements ServerboundPacketPayload {
    /**
     * The id travels as its string form and comes back through UUID.fromString, which throws on a
     * malformed string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MarketCancelOrderPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> buf.writeUtf(packet.orderId.toString()),
            buf -> new MarketCancelOrderPacket(UUID.fromString(buf.readUtf()))
    );

    @Override
    public void handle(ServerPlayer player) {
        MarketActions.Result result = MarketActions.cancel(player, orderId);
        MarketResultPacket.sendResult(player, result);
        if (result.ok()) MarketSnapshotPacket.broadcastUpdate(player.getServer());
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_CANCEL_ORDER;
    }
}
