// Stand-in for Minecraft's Component: literal or translated text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
	final String text;
	final boolean translated;
	final Object[] args;
	Style style = Style.EMPTY;
	Component(String text, boolean translated, Object... args) {
		this.text = text;
		this.translated = translated;
		this.args = args;
	}
	public static Component translatable(String key, Object... args) { return new Component(key, true, args); }
	public static Component empty() { return new Component("", false); }
	public Component withStyle(ChatFormatting color) {
		style = style.withColor(color);
		return this;
	}
	public Style getStyle() { return style; }
	public String getString() { return translated ? String.format(Language.getInstance().getOrDefault(text), args) : text; }
}
