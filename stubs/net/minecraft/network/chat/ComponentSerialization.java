// Stand-in for Minecraft's ComponentSerialization.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ComponentSerialization {
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of((buf, c) -> {
        MutableComponent m = (MutableComponent) c;
        buf.writeUtf(m.text);
        buf.writeBoolean(m.translated);
        buf.writeVarInt(m.args.length);
        for (Object arg : m.args) buf.writeUtf(arg instanceof Component a ? a.getString() : String.valueOf(arg));
        buf.writeVarInt(m.style.color() == null ? -1 : m.style.color().ordinal());
    }, buf -> {
        String text = buf.readUtf();
        boolean translated = buf.readBoolean();
        Object[] args = new Object[buf.readVarInt()];
        for (int i = 0; i < args.length; i++) args[i] = buf.readUtf();
        MutableComponent c = new MutableComponent(text, translated, args);
        int color = buf.readVarInt();
        return color < 0 ? c : c.withStyle(ChatFormatting.values()[color]);
    });
}
