// Stand-in for Minecraft's MobEffect (host stand-in): a kind of effect, by name.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    MobEffect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
