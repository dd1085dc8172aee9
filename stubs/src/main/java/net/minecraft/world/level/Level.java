// Stand-in for Minecraft's Level (host stand-in): the entities in the world; spawns and sounds are printed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.Host;

public class Level {
    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> entities() {
        return entities;
    }

    /** getEntitiesOfClass: those whose position lies in the box */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Only the entity's position is tested against the box, unlike Minecraft, which
            // matches entities whose bounding box intersects it.
            if (type.isInstance(entity) && box.contains(entity.m_20182_())) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Every spawn succeeds here, while Minecraft can refuse an entity.
        entities.add(entity);
        Host.say("[world] " + entity + " spawned at " + entity.m_20182_());
        return true;
    }

    /** playSound */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        Host.say("[world] sound " + sound + " at " + new Vec3(x, y, z) + " (volume " + volume + ", pitch " + pitch + ")");
    }
}
