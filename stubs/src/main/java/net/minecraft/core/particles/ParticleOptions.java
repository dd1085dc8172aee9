// Stand-in for Minecraft's ParticleOptions (host stand-in): a particle kind, named by its field.
package net.minecraft.core.particles;

public class ParticleOptions {
    private final String name;

    ParticleOptions(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
