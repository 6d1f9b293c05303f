/*
 * Serverbound order placement: side, item, amount and price go to MarketActions.createOrder, which
 * does every check. The result always goes back to the sender, and open brokers are refreshed only
 * when an order was actually created.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.content.market.MarketOrder;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** C2S: place an order, report the result and refresh every open broker on success. */
public record MarketCreateOrderPacket(MarketOrder.Side side, ItemStack item, int amount, int price) implements ServerboundPacketPayload {
    public static final StreamCodec<RegistryFriendlyByteBuf, MarketCreateOrderPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                // The side is sent as its ordinal in one byte and decoded by indexing
                // Side.values(), so reordering the enum changes what old bytes mean, and an
                // out-of-range byte throws.
                buf.writeByte(packet.side.ordinal());
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, packet.item);
                buf.writeVarInt(packet.amount);
                buf.writeVarInt(packet.price);
            },
            buf -> new MarketCreateOrderPacket(MarketOrder.Side.values()[buf.readByte()],
                    ItemStack.OPTIONAL_STREAM_CODEC.decode(buf), buf.readVarInt(), buf.readVarInt())
    );

    @Override
    public void handle(ServerPlayer player) {
        MarketActions.Result result = MarketActions.createOrder(player, side, item, amount, price);
        MarketResultPacket.sendResult(player, result);
        if (result.ok()) MarketSnapshotPacket.broadcastUpdate(player.getServer());
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.MARKET_CREATE_ORDER;
    }
}
