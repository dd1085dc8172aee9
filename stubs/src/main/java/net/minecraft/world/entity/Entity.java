// Stand-in for Minecraft's Entity (host stand-in): position, look and motion in a level.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/**
 * Position, look and motion are plain fields that nothing here updates on its own, and fire and
 * removal are only printed to the host.
 */
public class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    protected Vec3 position = new Vec3(0, 0, 0);
    protected Vec3 look = new Vec3(0, 0, 1);
    protected Vec3 motion = new Vec3(0, 0, 0);
    private boolean removed;
    private boolean invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return look;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** isAlliedTo: there are no teams here */
    public boolean m_7307_(Entity other) {
        return false;
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** isAlive */
    public boolean m_6084_() {
        return !removed;
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        removed = true;
        level.entities().remove(this);
        Host.say("[world] " + this + " removed (" + reason + ")");
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // This only prints: unlike Minecraft, no fire ticks are set, so the entity never burns or
        // takes fire damage.
        if (seconds > 0) {
            Host.say("[world] " + this + " set on fire for " + seconds + " s");
        }
    }

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** hurt: only living entities take damage */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return new DamageSources();
    }

    /** sendSystemMessage: only players read it */
    public void m_213846_(Component message) {
    }

    @Override
    public String toString() {
        return type.path() + (invisible ? " (invisible)" : "");
    }
}
