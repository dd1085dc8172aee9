// Stand-in for Minecraft's CommandSourceStack (host stand-in): who runs a command, and where the answer goes.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import standin.Host;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
    }

    /** getEntity: null for the console */
    public Entity m_81373_() {
        return entity;
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        tell(message.get());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        if (entity != null) {
            entity.m_213846_(message);
        } else {
            Host.say("[Server] " + message.getString());
        }
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /** withPermission: the same source at another permission level */
    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(server, entity, level);
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return server.m_129783_();
    }
}
