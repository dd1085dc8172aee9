// Stand-in for Minecraft's InputConstants (host stand-in).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
