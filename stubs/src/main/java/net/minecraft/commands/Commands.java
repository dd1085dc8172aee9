// Stand-in for Minecraft's Commands (host stand-in): the server's dispatcher, with the game's summon command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Only summon is registered here, and its position is required, whereas Minecraft's summon
     * makes the position and data tag optional and suggests entity ids.
     */
    public Commands() {
        ArgumentType<String> entityId = StringReader::readToken;
        dispatcher.register(m_82127_("summon")
                .then(m_82129_("entity", entityId)
                        .then(m_82129_("pos", BlockPosArgument.m_118239_())
                                .executes(context -> summon(context.getSource(),
                                        context.getArgument("entity", String.class),
                                        BlockPosArgument.m_264582_(context, "pos"))))));
    }

    private static int summon(CommandSourceStack source, String id, BlockPos pos) throws CommandSyntaxException {
        EntityType<?> type = EntityType.m_20632_(id).orElseThrow(() -> new CommandSyntaxException("Unknown entity: " + id));
        Entity entity = type.m_20615_(source.m_81372_());
        if (entity == null) {
            throw new CommandSyntaxException("Unable to summon entity");
        }
        // Adding 0.5 to x and z stands in for Minecraft's position argument, which accepts
        // fractions and centres whole x and z itself.
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        source.m_81372_().m_7967_(entity);
        source.m_288197_(() -> Component.m_237113_("Summoned new " + entity), true);
        return 1;
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performPrefixedCommand: runs a line, reporting failure to the source. */
    public int m_230957_(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }
}
