// Stand-in for Minecraft's SmallFireball (host stand-in): flies along its direction, sets what it hits on fire.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SmallFireball extends Projectile {
    public SmallFireball(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        super(EntityType.SMALL_FIREBALL, level, shooter);
        m_6686_(dx, dy, dz, 1, 0);
    }

    @Override
    protected void hurt(Entity target) {
        target.m_20254_(5);
        target.m_6469_(new DamageSource("fireball", owner), 5);
    }
}
