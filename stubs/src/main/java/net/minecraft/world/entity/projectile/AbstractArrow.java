// Stand-in for Minecraft's AbstractArrow (host stand-in): whether a landed arrow can be picked up.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED }

    /** pickup: a player's arrow can be picked up */
    public Pickup f_36705_;

    protected AbstractArrow(EntityType<?> type, Level level, LivingEntity shooter) {
        super(type, level, shooter);
        f_36705_ = shooter instanceof Player ? Pickup.ALLOWED : Pickup.DISALLOWED;
    }
}
