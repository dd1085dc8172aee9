// Stand-in for Minecraft's Projectile (host stand-in): flies by its motion and hits the first living entity on its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected final LivingEntity owner;

    protected Projectile(EntityType<?> type, Level level, LivingEntity owner) {
        super(type, level);
        this.owner = owner;
        m_6034_(owner.m_20185_(), owner.m_20186_() + 1.5, owner.m_20189_());
    }

    /** shoot: inaccuracy is left out, so a shot flies straight */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).m_82541_();
        motion = new Vec3(direction.f_82479_ * velocity, direction.f_82480_ * velocity, direction.f_82481_ * velocity);
    }

    /** What a hit entity suffers. */
    protected abstract void hurt(Entity target);

    /** onHit */
    protected void m_6532_(HitResult hitResult) {
        if (hitResult instanceof EntityHitResult entityHit) {
            hurt(entityHit.m_82443_());
        }
        m_142687_(RemovalReason.DISCARDED);
    }

    /** One server tick: moves along the motion, or hits the first living entity (not the owner) on that path. */
    public void tick() {
        LivingEntity target = null;
        double nearest = 2;
        for (Entity entity : m_9236_().entities()) {
            if (entity instanceof LivingEntity living && entity != owner && entity.m_6084_()) {
                double t = entryFraction(entity.m_20182_());
                if (t < nearest) {
                    nearest = t;
                    target = living;
                }
            }
        }
        double step = Math.min(nearest, 1);
        m_6034_(m_20185_() + motion.f_82479_ * step, m_20186_() + motion.f_82480_ * step, m_20189_() + motion.f_82481_ * step);
        if (target != null) {
            m_6532_(new EntityHitResult(target));
        }
    }

    /** Where along this tick's path (0 to 1) it enters the box of an entity standing at feet, or 2 for a miss. */
    private double entryFraction(Vec3 feet) {
        double[] from = {m_20185_(), m_20186_(), m_20189_()};
        double[] move = {motion.f_82479_, motion.f_82480_, motion.f_82481_};
        double[] low = {feet.f_82479_ - 0.6, feet.f_82480_ - 0.3, feet.f_82481_ - 0.6};
        double[] high = {feet.f_82479_ + 0.6, feet.f_82480_ + 2.1, feet.f_82481_ + 0.6};
        double enter = 0;
        double exit = 1;
        for (int i = 0; i < 3; i++) {
            if (move[i] == 0) {
                if (from[i] < low[i] || from[i] > high[i]) {
                    return 2;
                }
            } else {
                double a = (low[i] - from[i]) / move[i];
                double b = (high[i] - from[i]) / move[i];
                enter = Math.max(enter, Math.min(a, b));
                exit = Math.min(exit, Math.max(a, b));
            }
        }
        return enter <= exit ? enter : 2;
    }
}
