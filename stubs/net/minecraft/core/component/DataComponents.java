// Stand-in for Minecraft's DataComponents and DataComponentType.
package net.minecraft.core.component;

import net.minecraft.world.item.component.*;

public class DataComponents {
	public static final class Type<T> {}
	public static final Type<CustomData> CUSTOM_DATA = new Type<>();
}
