// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.*;

/**
 * Holds only a color, unlike Minecraft's Style.
 */
public record Style(ChatFormatting color) {
	public static final Style EMPTY = new Style(null);
	public Style withColor(ChatFormatting color) { return new Style(color); }
}
