// Stand-in for Minecraft's Language: reads assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
	private static final Language INSTANCE = new Language();
	private final Map<String, Map<String, String>> namespaces = new HashMap<>();
	public static Language getInstance() { return INSTANCE; }
	@SuppressWarnings("unchecked")
	public String getOrDefault(String key) {
		String[] parts = key.split("\\.");
		Map<String, String> entries = parts.length < 2 ? Map.of() : namespaces.computeIfAbsent(parts[1], ns -> {
			InputStream in = Language.class.getResourceAsStream("/assets/" + ns + "/lang/en_us.json");
			return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
		});
		return entries.getOrDefault(key, key);
	}
}
