// Stand-in for Catnip's NBTHelper.
package net.createmod.catnip.nbt;

import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;

public class NBTHelper {
	public static <T> ListTag writeCompoundList(Collection<T> list, Function<T, CompoundTag> serializer) {
		ListTag tag = new ListTag();
		list.forEach(t -> tag.add(serializer.apply(t)));
		return tag;
	}
	public static void iterateCompoundList(ListTag list, Consumer<CompoundTag> consumer) { for (int i = 0; i < list.size(); i++) consumer.accept(list.getCompound(i)); }
}
