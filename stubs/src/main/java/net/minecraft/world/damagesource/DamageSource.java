// Stand-in for Minecraft's DamageSource (host stand-in): what hurt an entity, and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String kind;
    private final Entity attacker;

    public DamageSource(String kind, Entity attacker) {
        this.kind = kind;
        this.attacker = attacker;
    }

    @Override
    public String toString() {
        return kind + " of " + attacker;
    }
}
