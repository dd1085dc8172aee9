// Stand-in for Minecraft's MobEffects (host stand-in): the effects the mod gives.
package net.minecraft.world.effect;

/**
 * Effects here are plain named objects, not entries registered with Minecraft's effect registry.
 */
public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed");
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19604_ = new MobEffect("nausea");
    public static final MobEffect f_19605_ = new MobEffect("regeneration");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19609_ = new MobEffect("invisibility");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
    public static final MobEffect f_19615_ = new MobEffect("wither");
}
