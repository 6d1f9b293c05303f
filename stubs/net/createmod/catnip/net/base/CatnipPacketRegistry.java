// Stand-in for Catnip's packet registry.
package net.createmod.catnip.net.base;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public class CatnipPacketRegistry {
	public static final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ? extends BasePacketPayload>> CODECS = new HashMap<>();
	public record PacketType<T extends BasePacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {}
	public void registerPacket(PacketType<?> type) { CODECS.put(type.type(), type.codec()); }
}
