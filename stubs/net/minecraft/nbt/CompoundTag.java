// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
	private final HashMap<String, Object> values = new HashMap<>();
	public void put(String key, Tag tag) { values.put(key, tag); }
	public void putInt(String key, int v) { values.put(key, v); }
	public void putLong(String key, long v) { values.put(key, v); }
	public void putString(String key, String v) { values.put(key, v); }
	public void putUUID(String key, UUID v) { values.put(key, v); }
	public boolean contains(String key) { return values.containsKey(key); }
	/**
	 * Only TAG_INT and TAG_COMPOUND are really checked; other ids accept any present value, unlike
	 * Minecraft.
	 */
	public boolean contains(String key, int type) {
		Object v = values.get(key);
		return type == TAG_INT ? v instanceof Integer : type == TAG_COMPOUND ? v instanceof CompoundTag : v != null;
	}
	public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }
	public UUID getUUID(String key) { return (UUID) values.get(key); }
	public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
	public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0; }
	public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
	public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
	/**
	 * Non-empty lists are returned only for TAG_COMPOUND, whereas Minecraft returns any list of
	 * the asked element type.
	 */
	public ListTag getList(String key, int type) {
		return values.get(key) instanceof ListTag l && (l.isEmpty() || type == TAG_COMPOUND) ? l : new ListTag();
	}
	public Set<String> getAllKeys() { return values.keySet(); }
	public byte[] toBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(this); } catch (IOException e) { throw new UncheckedIOException(e); }
		return bytes.toByteArray();
	}
	public static CompoundTag fromBytes(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) { return (CompoundTag) in.readObject(); } catch (IOException | ClassNotFoundException e) { throw new IllegalStateException(e); }
	}
	public CompoundTag copy() { return fromBytes(toBytes()); }
	public boolean equals(Object o) { return o instanceof CompoundTag c && values.equals(c.values); }
	public int hashCode() { return values.hashCode(); }
}
