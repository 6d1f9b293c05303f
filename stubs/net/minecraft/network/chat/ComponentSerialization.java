// Stand-in for Minecraft's ComponentSerialization.
package net.minecraft.network.chat;

import net.minecraft.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public class ComponentSerialization {
	/**
	 * Arguments travel as plain strings and only the style's color is kept, unlike Minecraft's
	 * full encoding.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of((buf, c) -> {
		buf.writeUtf(c.text);
		buf.writeBoolean(c.translated);
		buf.writeVarInt(c.args.length);
		for (Object arg : c.args) buf.writeUtf(String.valueOf(arg));
		buf.writeVarInt(c.style.color() == null ? -1 : c.style.color().ordinal());
	}, buf -> {
		String text = buf.readUtf();
		boolean translated = buf.readBoolean();
		Object[] args = new Object[buf.readVarInt()];
		for (int i = 0; i < args.length; i++) args[i] = buf.readUtf();
		Component c = new Component(text, translated, args);
		int color = buf.readVarInt();
		return color < 0 ? c : c.withStyle(ChatFormatting.values()[color]);
	});
}
