// Stand-in for Minecraft's LivingEntity (host stand-in): health, knockback and the held item; effects are printed.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/**
 * Effects are printed but never stored or applied, and damage ignores armour and the hurt
 * cooldown.
 */
public class LivingEntity extends Entity {
    private float health = 20;
    private ItemStack mainHand = new ItemStack(new Item("minecraft:air"));

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        Host.say("[world] " + this + " gets " + effect);
        return true;
    }

    /** knockback: (x, z) points towards the attacker, and the target is pushed the other way. */
    public void m_147240_(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0, z).m_82541_();
        // Vertical motion is kept as is, with none of the lift Minecraft gives an entity on the
        // ground.
        motion = new Vec3(motion.f_82479_ / 2 - push.f_82479_ * strength, motion.f_82480_,
                motion.f_82481_ / 2 - push.f_82481_ * strength);
        Host.say("[world] " + this + " knocked back, motion " + motion);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }

    public void setMainHand(ItemStack stack) {
        mainHand = stack;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        health -= amount;
        Host.say("[world] " + this + " hurt by " + source + " for " + amount + ", health " + health);
        if (health <= 0 && !(this instanceof Player)) {
            m_142687_(RemovalReason.KILLED);
        }
        return true;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }
}
