// Stand-in for Minecraft's Component and Language: keys are read from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import net.minecraft.*;
import com.google.gson.*;
import java.io.*;
import java.util.*;

public class Component {
	private static final Map<String, Map<?, ?>> LANGUAGES = new HashMap<>();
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
	public Component withStyle(ChatFormatting color) { style = style.withColor(color); return this; }
	public Style getStyle() { return style; }
	public String getString() {
		if (!translated) return text;
		String[] parts = text.split("\\.");
		// Only the en_us.json of the namespace named by the key's second dot part is read
		// (block.foo.x reads foo's), rather than Minecraft's loaded language.
		Map<?, ?> lang = parts.length < 2 ? Map.of() : LANGUAGES.computeIfAbsent(parts[1], ns -> {
			var in = Component.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json");
			return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in), Map.class);
		});
		return String.format(String.valueOf(lang.containsKey(text) ? lang.get(text) : text), args);
	}
}
