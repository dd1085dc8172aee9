// Stand-in for Minecraft's FriendlyByteBuf (host stand-in): a packet's bytes; the mod's packet has none.
package net.minecraft.network;

public class FriendlyByteBuf {
}
