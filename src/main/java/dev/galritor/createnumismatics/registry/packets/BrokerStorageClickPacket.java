/*
 * Serverbound request for one click on the broker's warehouse, the list of containers the broker
 * draws on. The server ignores it unless the player's open menu is an ender broker menu with full
 * access. Items move only through the block entity's static count, extract and insert helpers.
 * Once a click passes that check, the cursor is broadcast and a fresh warehouse snapshot is sent
 * back, whatever the action did.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;
import dev.galritor.createnumismatics.content.market.EnderBrokerMenu;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import java.util.List;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * C2S: a warehouse click. 0 takes up to a stack onto the cursor, 1 half of that, 2 moves up to a stack into the
 * inventory, 3 stores the carried stack, 4 one of it.
 */
public record BrokerStorageClickPacket(ItemStack template, int action) implements ServerboundPacketPayload {
    /**
     * The template uses the optional item codec so an empty stack can still be sent; the action is
     * a var-int.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BrokerStorageClickPacket> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC, BrokerStorageClickPacket::template,
            ByteBufCodecs.VAR_INT, BrokerStorageClickPacket::action,
            BrokerStorageClickPacket::new
    );

    @Override
    public void handle(ServerPlayer player) {
        if (!(player.containerMenu instanceof EnderBrokerMenu menu) || !menu.hasFullAccess()) return;
        EnderBrokerBlockEntity broker = menu.contentHolder;
        List<Container> warehouse = broker.getWarehouse();
        ItemStack carried = menu.getCarried();
        // Taking needs a template. Actions 0 and 1 also need an empty cursor, while action 2 sends
        // items straight to the inventory, so it may run with anything on the cursor.
        if (action <= 2 && !template.isEmpty() && (action == 2 || carried.isEmpty())) {
            // Caps at one stack: 100 stored with a max stack of 64 gives 64, and action 1 then
            // gives (64 + 1) / 2 = 32, rounding up, so 5 stored gives 3.
            int count = Math.min(template.getMaxStackSize(), EnderBrokerBlockEntity.count(warehouse, template));
            if (action == 1) count = (count + 1) / 2;
            // The stack is sized by what extract actually returned, not by the count asked for.
            ItemStack taken = template.copyWithCount(EnderBrokerBlockEntity.extract(warehouse, template, count, false));
            if (action < 2) {
                menu.setCarried(taken);
            } else {
                // What does not fit in the inventory stays in the warehouse.
                player.getInventory().add(taken);
                EnderBrokerBlockEntity.insert(warehouse, taken);
            }
        } else if (action == 3) {
            // insert returns the part that found no room, and that part becomes the new cursor
            // stack.
            menu.setCarried(EnderBrokerBlockEntity.insert(warehouse, carried));
        } else if (action == 4 && !carried.isEmpty()) {
            // split(1) takes one item off the cursor; any part insert hands back is grown back on,
            // so the cursor only shrinks when the item was stored.
            carried.grow(EnderBrokerBlockEntity.insert(warehouse, carried.split(1)).getCount());
        }
        // The cursor change is sent before the new warehouse view.
        menu.broadcastChanges();
        BrokerStorageSnapshotPacket.sendTo(player, broker);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.BROKER_STORAGE_CLICK;
    }
}
