// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text;
    final boolean translated;
    final Object[] args;
    Style style = Style.EMPTY;
    MutableComponent(String text, boolean translated, Object... args) {
        this.text = text;
        this.translated = translated;
        this.args = args;
    }
    public MutableComponent withStyle(ChatFormatting color) {
        style = style.withColor(color);
        return this;
    }
    @Override
    public Style getStyle() { return style; }
    @Override
    public String getString() {
        if (!translated) return text;
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        return String.format(Language.getInstance().getOrDefault(text), strings);
    }
}
