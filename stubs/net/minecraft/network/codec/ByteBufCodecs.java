// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.*;

public interface ByteBufCodecs {
	StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
	StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);
	StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
	/**
	 * maxSize is ignored here, whereas Minecraft's version rejects a collection longer than it.
	 */
	static <B extends FriendlyByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
			IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
		return StreamCodec.of((buf, values) -> {
			buf.writeVarInt(values.size());
			values.forEach(v -> codec.encode(buf, v));
		}, buf -> {
			int size = buf.readVarInt();
			C values = factory.apply(size);
			for (int i = 0; i < size; i++) values.add(codec.decode(buf));
			return values;
		});
	}
}
