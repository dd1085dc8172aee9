// Stand-in for Minecraft's MinecraftServer (host stand-in): commands, players and one level.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    /**
     * Only one level exists here, whereas Minecraft's server holds one per dimension.
     */
    private final ServerLevel overworld = new ServerLevel(this);

    /** getCommands */
    public Commands m_129892_() {
        return commands;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getPlayerNames */
    public String[] m_7641_() {
        return playerList.players().stream().map(Object::toString).toArray(String[]::new);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** createCommandSourceStack: the console, permission level 4 */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null, 4);
    }
}
