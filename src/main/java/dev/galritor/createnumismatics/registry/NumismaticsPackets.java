/*
 * Lists every network packet of the mod with its stream codec and hands them all to Catnip's
 * packet registry. Each constant builds its packet type once in its constructor, with an id taken
 * from its own lowercased constant name in the mod's namespace. Renaming or removing a constant
 * therefore changes the ids both sides must agree on. Packet records point back here through
 * getTypeProvider, so each record and its constant must name each other.
 */
package dev.galritor.createnumismatics.registry;

import dev.galritor.createnumismatics.Numismatics;
import dev.galritor.createnumismatics.registry.packets.BrokerStorageClickPacket;
import dev.galritor.createnumismatics.registry.packets.BrokerStorageSnapshotPacket;
import dev.galritor.createnumismatics.registry.packets.MarketCancelOrderPacket;
import dev.galritor.createnumismatics.registry.packets.MarketClaimPacket;
import dev.galritor.createnumismatics.registry.packets.MarketCreateOrderPacket;
import dev.galritor.createnumismatics.registry.packets.MarketFulfillPacket;
import dev.galritor.createnumismatics.registry.packets.MarketResultPacket;
import dev.galritor.createnumismatics.registry.packets.MarketSnapshotPacket;
import dev.galritor.createnumismatics.registry.packets.MarketSnapshotRequestPacket;
import dev.galritor.createnumismatics.registry.packets.OpenTrustListPacket;
import dev.galritor.createnumismatics.registry.packets.SetGhostSlotPacket;

import java.util.Locale;

import net.createmod.catnip.net.base.BasePacketPayload;
import net.createmod.catnip.net.base.CatnipPacketRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public enum NumismaticsPackets implements BasePacketPayload.PacketTypeProvider {
    MARKET_SNAPSHOT_REQUEST(MarketSnapshotRequestPacket.STREAM_CODEC),
    MARKET_CREATE_ORDER(MarketCreateOrderPacket.STREAM_CODEC),
    MARKET_FULFILL(MarketFulfillPacket.STREAM_CODEC),
    MARKET_CANCEL_ORDER(MarketCancelOrderPacket.STREAM_CODEC),
    MARKET_CLAIM(MarketClaimPacket.STREAM_CODEC),
    BROKER_STORAGE_CLICK(BrokerStorageClickPacket.STREAM_CODEC),
    SET_GHOST_SLOT(SetGhostSlotPacket.STREAM_CODEC),
    OPEN_TRUST_LIST(OpenTrustListPacket.STREAM_CODEC),

    MARKET_SNAPSHOT(MarketSnapshotPacket.STREAM_CODEC),
    MARKET_RESULT(MarketResultPacket.STREAM_CODEC),
    BROKER_STORAGE_SNAPSHOT(BrokerStorageSnapshotPacket.STREAM_CODEC);

    /**
     * Built once per constant and shared by getType and register, so the id and codec stay the
     * same wherever they are used.
     */
    private final CatnipPacketRegistry.PacketType<?> type;

    <T extends BasePacketPayload> NumismaticsPackets(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // MARKET_CREATE_ORDER becomes market_create_order; Locale.ROOT keeps the lowercasing the
        // same on every system locale.
        String name = this.name().toLowerCase(Locale.ROOT);
        this.type = new CatnipPacketRegistry.PacketType<>(new CustomPacketPayload.Type<>(Numismatics.asResource(name)), codec);
    }

    /**
     * The stored type is wildcard-typed, so the cast is unchecked; callers must ask for the
     * payload type that belongs to this constant.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends CustomPacketPayload> CustomPacketPayload.Type<T> getType() {
        return (CustomPacketPayload.Type<T>) this.type.type();
    }

    /**
     * Hands every constant's packet type, in declaration order, to a new Catnip registry.
     */
    public static void register() {
        CatnipPacketRegistry registry = new CatnipPacketRegistry();
        for (NumismaticsPackets packet : values()) registry.registerPacket(packet.type);
    }
}
