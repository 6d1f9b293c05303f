/*
 * Serverbound request with no payload that opens the trust list for the broker the player is
 * using. MarketActions.getBroker finds that broker, and the request is dropped without reply when
 * there is none or the sender is not its owner. The menu opens with extra data that the client
 * reads to build its own trust list menu.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;
import dev.galritor.createnumismatics.content.market.MarketActions;
import dev.galritor.createnumismatics.content.market.TrustListMenu;
import dev.galritor.createnumismatics.registry.NumismaticsMenuTypes;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ServerboundPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** C2S: open the trust list of the player's open broker; only its owner may. */
public record OpenTrustListPacket() implements ServerboundPacketPayload {
    /**
     * With no fields there is nothing to write, and one shared instance serves as every decoded
     * value.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenTrustListPacket> STREAM_CODEC = StreamCodec.unit(new OpenTrustListPacket());

    @Override
    public void handle(ServerPlayer player) {
        EnderBrokerBlockEntity broker = MarketActions.getBroker(player);
        // getOwner may return null; equals on the player's UUID then returns false, so an
        // ownerless broker refuses everyone.
        if (broker == null || !player.getUUID().equals(broker.getOwner())) return;
        player.openMenu(new MenuProvider() {
            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) {
                return new TrustListMenu(NumismaticsMenuTypes.TRUST_LIST.get(), id, inv, broker);
            }

            @Override
            public Component getDisplayName() {
                return Component.translatable("gui.numismatics.trust_list");
            }
        }, buf -> {
            // The client reads the broker position first and then this boolean, so the two writes
            // must keep this order.
            buf.writeBlockPos(broker.getBlockPos());
            buf.writeBoolean(true);
        });
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.OPEN_TRUST_LIST;
    }
}
