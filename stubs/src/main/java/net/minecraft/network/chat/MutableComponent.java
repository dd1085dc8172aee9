// Stand-in for Minecraft's MutableComponent (host stand-in): text with appended parts; styles are not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
