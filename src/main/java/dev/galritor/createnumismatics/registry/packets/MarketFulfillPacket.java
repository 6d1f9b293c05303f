/*
 * Runs a client's request to fill part of a market order on the server and answers it. The decoded
 * order id and count go to MarketActions.fulfill, and the returned result is used twice: it
 * becomes the requester's action-bar reply, and it decides whether the listings are pushed again.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import java.util.UUID;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;

/**
 * C2S: fulfill up to {@code count} items of a market order, then report the result and refresh every open broker on success.
 */
public record MarketFulfillPacket(UUID orderId, int count) implements ServerboundPacketPayload {
    /**
     * The order id travels as its text form; UUID.fromString throws on malformed text, so a bad id
     * fails decoding before handle runs.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MarketFulfillPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString), MarketFulfillPacket::orderId,
            ByteBufCodecs.VAR_INT, MarketFulfillPacket::count,
            MarketFulfillPacket::new
    );

    @Override
    public void handle(ServerPlayer player) {
        MarketActions.Result result = MarketActions.fulfill(player, orderId, count);
        // The reply is sent before the broadcast, so the requester gets the outcome message ahead
        // of the refreshed listing.
        MarketResultPacket.sendResult(player, result);
        // On a failed result the broadcast is skipped, so listings held by other viewers are only
        // re-sent after a successful fulfilment.
        if (result.ok()) MarketSnapshotPacket.broadcastUpdate(player.getServer());
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_FULFILL;
    }
}
