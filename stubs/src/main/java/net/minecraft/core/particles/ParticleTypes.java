// Stand-in for Minecraft's ParticleTypes (host stand-in): the particles the mod sends, named by their fields.
package net.minecraft.core.particles;

/**
 * Minecraft's fields are registered particle types; here each just prints its field name.
 */
public class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions("f_123744_");
    public static final ParticleOptions f_123745_ = new ParticleOptions("f_123745_");
    public static final ParticleOptions f_123746_ = new ParticleOptions("f_123746_");
    public static final ParticleOptions f_123750_ = new ParticleOptions("f_123750_");
    public static final ParticleOptions f_123762_ = new ParticleOptions("f_123762_");
    public static final ParticleOptions f_123766_ = new ParticleOptions("f_123766_");
    public static final ParticleOptions f_123792_ = new ParticleOptions("f_123792_");
    public static final ParticleOptions f_123797_ = new ParticleOptions("f_123797_");
    public static final ParticleOptions f_123813_ = new ParticleOptions("f_123813_");
}
