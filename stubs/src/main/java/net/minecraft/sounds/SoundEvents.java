// Stand-in for Minecraft's SoundEvents (host stand-in): the sounds the mod plays, named by their fields.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11975_ = new SoundEvent("f_11975_");
    public static final SoundEvent f_12363_ = new SoundEvent("f_12363_");
}
