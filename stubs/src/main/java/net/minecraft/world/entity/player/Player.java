// Stand-in for Minecraft's Player (host stand-in): a named player with experience levels; what it is told is printed.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import standin.Host;

/**
 * Tracks only whole experience levels, with no points or progress, and prints messages instead of
 * sending them.
 */
public class Player extends LivingEntity {
    private final String name;
    /** experienceLevel */
    public int f_36078_;

    public Player(String name, Level level) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** giveExperienceLevels */
    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
        Host.say("[world] " + name + " now has " + f_36078_ + " experience levels");
    }

    @Override
    public void m_213846_(Component message) {
        Host.say("[" + name + "] " + message.getString());
    }

    @Override
    public String toString() {
        return name;
    }
}
