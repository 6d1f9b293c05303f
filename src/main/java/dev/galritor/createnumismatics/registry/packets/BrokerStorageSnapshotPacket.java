/*
 * Clientbound view of the broker's warehouse: the stored entries and its slot count. sendTo builds
 * it on the server and handle stores it in the client's open broker menu. A player the broker does
 * not trust gets an empty list and zero slots, so such a menu never receives the contents.
 */
package dev.galritor.createnumismatics.registry.packets;

import dev.galritor.createnumismatics.content.market.EnderBrokerBlockEntity;
import dev.galritor.createnumismatics.content.market.EnderBrokerMenu;
import dev.galritor.createnumismatics.content.market.StorageEntry;
import dev.galritor.createnumismatics.registry.NumismaticsPackets;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.ClientboundPacketPayload;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * S2C: the warehouse entries and slot count; empty without full access.
 */
public record BrokerStorageSnapshotPacket(List<StorageEntry> entries, int slotCount) implements ClientboundPacketPayload {
    /**
     * The only cap on the entry list is Integer.MAX_VALUE, so the packet grows with the warehouse.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BrokerStorageSnapshotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(ArrayList::new, StorageEntry.STREAM_CODEC, Integer.MAX_VALUE), BrokerStorageSnapshotPacket::entries,
            ByteBufCodecs.VAR_INT, BrokerStorageSnapshotPacket::slotCount,
            BrokerStorageSnapshotPacket::new
    );

    public static void sendTo(ServerPlayer player, EnderBrokerBlockEntity broker) {
        // Trust is checked at every send, so a player who loses trust sees an empty view from the
        // next snapshot on.
        boolean trusted = broker.isTrusted(player);
        CatnipServices.NETWORK.sendToClient(player, new BrokerStorageSnapshotPacket(
                trusted ? broker.getStorageEntries() : List.of(), trusted ? broker.getStorageSlotCount() : 0));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handle(LocalPlayer player) {
        // Dropped if the player has since closed the broker menu or opened another one.
        if (player.containerMenu instanceof EnderBrokerMenu menu) menu.setStorage(entries, slotCount);
    }

    @Override
    public BasePacketPayload.PacketTypeProvider getTypeProvider() {
        return NumismaticsPackets.BROKER_STORAGE_SNAPSHOT;
    }
}
