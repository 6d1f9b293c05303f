// Stand-in for Minecraft's NBT tag.
package net.minecraft.nbt;

import java.io.*;

public interface Tag extends Serializable {
	byte TAG_INT = 3;
	byte TAG_COMPOUND = 10;
}
