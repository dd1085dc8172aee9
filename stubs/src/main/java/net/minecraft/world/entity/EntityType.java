// Stand-in for Minecraft's EntityType (host stand-in): a handful of mobs, the player and two projectiles.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;

/**
 * Only the ids listed here exist, and only a "minecraft:" prefix is stripped, so any other
 * namespace finds nothing.
 */
public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> TYPES = new HashMap<>();
    public static final EntityType<Player> PLAYER = new EntityType<>("player", false);
    public static final EntityType<Arrow> ARROW = new EntityType<>("arrow", false);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>("small_fireball", false);

    static {
        for (String mob : "zombie skeleton spider cave_spider creeper witch wither ender_dragon".split(" ")) {
            new EntityType<LivingEntity>(mob, true);
        }
    }

    private final String path;
    private final boolean mob;

    private EntityType(String path, boolean mob) {
        this.path = path;
        this.mob = mob;
        TYPES.put(path, this);
    }

    public String path() {
        return path;
    }

    /** byString: "zombie" or "minecraft:zombie" */
    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(TYPES.get(id.startsWith("minecraft:") ? id.substring(10) : id));
    }

    /** getKey */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return new ResourceLocation("minecraft", type.path);
    }

    /** getDescriptionId */
    public String m_20675_() {
        return "entity.minecraft." + path;
    }

    /** create: a new mob, or null for what cannot be created on its own */
    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        // The arrow and the small fireball give null here, though Minecraft creates them.
        return mob ? (T) new LivingEntity(this, level) : null;
    }
}
