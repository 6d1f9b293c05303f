/*
 * Network snapshot of a MarketOrder for the client. It adds the owner's display name and flattens
 * the collected stacks into one total count. The hand-written codec writes fields in a fixed
 * sequence that decode must read back identically.
 */
package dev.galritor.createnumismatics.content.market;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public record OrderInfo(UUID id, UUID owner, MarketOrder.Side side, ItemStack item, int amount, int remaining,
                         int pricePerItem, String ownerName, int collected) {

    public static final StreamCodec<RegistryFriendlyByteBuf, OrderInfo> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            @NotNull
            public OrderInfo decode(@NotNull RegistryFriendlyByteBuf buf) {
                UUID id = buf.readUUID();
                UUID owner = buf.readUUID();
                // Side travels as its enum ordinal, so reordering Side changes what received bytes
                // mean.
                MarketOrder.Side side = MarketOrder.Side.values()[buf.readByte()];
                // The optional codec also accepts an empty stack.
                ItemStack item = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
                int amount = buf.readVarInt();
                int remaining = buf.readVarInt();
                int price = buf.readVarInt();
                String ownerName = buf.readUtf();
                int collected = buf.readVarInt();
                return new OrderInfo(id, owner, side, item, amount, remaining, price, ownerName, collected);
            }

            @Override
            public void encode(@NotNull RegistryFriendlyByteBuf buf, @NotNull OrderInfo info) {
                buf.writeUUID(info.id());
                buf.writeUUID(info.owner());
                // With two sides the ordinal always fits in one byte.
                buf.writeByte(info.side().ordinal());
                ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, info.item());
                buf.writeVarInt(info.amount());
                buf.writeVarInt(info.remaining());
                buf.writeVarInt(info.pricePerItem());
                buf.writeUtf(info.ownerName());
                buf.writeVarInt(info.collected());
            }
        };

    public static OrderInfo of(MarketOrder order, String ownerName) {
        int collected = 0;
        // Sums every collected stack, e.g. stacks of 64 and 10 report 74.
        for (ItemStack stack : order.collected) collected += stack.getCount();
        // The item is copied so the snapshot does not share the order's stack.
        return new OrderInfo(order.id, order.owner, order.side, order.item.copy(),
            order.amount, order.remaining, order.pricePerItem, ownerName, collected);
    }
}
