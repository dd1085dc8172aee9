// Stand-in for Minecraft's Arrow (host stand-in): hurts what it hits by its base damage.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private double baseDamage = 2.0;

    public Arrow(Level level, LivingEntity shooter) {
        super(EntityType.ARROW, level, shooter);
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    /** setCritArrow: critical arrows are not told apart here */
    public void m_36762_(boolean critical) {
    }

    @Override
    protected void hurt(Entity target) {
        target.m_6469_(new DamageSource("arrow", owner), (float) baseDamage);
    }
}
