// Stand-in for Minecraft's PlayerList (host stand-in): the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> players() {
        return players;
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.toString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** broadcastSystemMessage: every player and the console */
    public void m_240416_(Component message, boolean overlay) {
        Host.say("[Server] " + message.getString());
        players.forEach(player -> player.m_213846_(message));
    }
}
