// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;

public class FriendlyByteBuf {
	protected final ByteBuf source;
	public FriendlyByteBuf(ByteBuf source) { this.source = source; }
	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			source.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		source.writeByte(value);
	}
	/**
	 * Minecraft throws once a VarInt passes five bytes; this read has no limit.
	 */
	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = source.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}
	public void writeByteArray(byte[] bytes) { writeVarInt(bytes.length); source.writeBytes(bytes); }
	public byte[] readByteArray() { byte[] bytes = new byte[readVarInt()]; source.readBytes(bytes); return bytes; }
	public void writeUtf(String s) { writeByteArray(s.getBytes(StandardCharsets.UTF_8)); }
	public String readUtf() { return readUtf(32767); }
	/**
	 * maxLength is ignored; Minecraft throws on longer strings.
	 */
	public String readUtf(int maxLength) { return new String(readByteArray(), StandardCharsets.UTF_8); }
	public void writeUUID(UUID id) {
		source.writeLong(id.getMostSignificantBits());
		source.writeLong(id.getLeastSignificantBits());
	}
	public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
	public void writeBoolean(boolean b) { source.writeBoolean(b); }
	public boolean readBoolean() { return source.readBoolean(); }
	public void writeByte(int b) { source.writeByte(b); }
	public byte readByte() { return source.readByte(); }
	/**
	 * Three ints here; Minecraft writes one packed long.
	 */
	public void writeBlockPos(BlockPos pos) { source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z()); }
	public BlockPos readBlockPos() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }
	public void writeNbt(CompoundTag tag) { writeByteArray(tag.toBytes()); }
	public CompoundTag readNbt() { return CompoundTag.fromBytes(readByteArray()); }
}
