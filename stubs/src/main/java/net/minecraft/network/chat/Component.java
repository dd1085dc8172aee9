// Stand-in for Minecraft's Component (host stand-in): chat text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** The plain text, with the appended parts. */
    String getString();
}
