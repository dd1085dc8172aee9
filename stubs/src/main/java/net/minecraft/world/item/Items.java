// Stand-in for Minecraft's Items (host stand-in): the one item the mod names.
package net.minecraft.world.item;

public class Items {
    /** the nether star */
    public static final Item f_42686_ = new Item("minecraft:nether_star");
}
