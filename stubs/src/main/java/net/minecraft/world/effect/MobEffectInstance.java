// Stand-in for Minecraft's MobEffectInstance (host stand-in): an effect with its length in ticks and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return effect + " " + "I".repeat(amplifier + 1) + " for " + duration + " ticks";
    }
}
