// Stand-in for Minecraft's CompoundTag (host stand-in): no data is kept.
package net.minecraft.nbt;

public class CompoundTag {
}
