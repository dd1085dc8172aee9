// Stand-in for Minecraft's ServerLevel (host stand-in): the server's level; particles are printed.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** sendParticles */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        Host.say("[world] " + count + " particles " + type + " at " + new Vec3(x, y, z));
        // Minecraft returns how many players received the particles; this returns the requested
        // count.
        return count;
    }
}
