// Stand-in for Minecraft's ChatFormatting (host stand-in): the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, GOLD, YELLOW, GRAY, BLUE, AQUA, DARK_PURPLE
}
