// Stand-in for Minecraft's BlockPosArgument (host stand-in): x y z, whole numbers or ~/~n relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    /** Three coordinates as typed; relative ones are resolved against the source. */
    public record Coordinates(int[] values, boolean[] relative) {
    }

    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    /** getLoadedBlockPos */
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Coordinates c = context.getArgument(name, Coordinates.class);
        Entity entity = context.getSource().m_81373_();
        // With no entity, ~ counts from 0 0 0, whereas Minecraft uses the source's position, which
        // for the console is the overworld spawn.
        double[] base = entity == null ? new double[3] : new double[] {entity.m_20185_(), entity.m_20186_(), entity.m_20189_()};
        int[] pos = new int[3];
        for (int i = 0; i < 3; i++) {
            pos[i] = c.relative()[i] ? (int) Math.floor(base[i]) + c.values()[i] : c.values()[i];
        }
        // No loaded-chunk or world-bounds check is made here, whereas Minecraft's
        // getLoadedBlockPos throws for either.
        return new BlockPos(pos[0], pos[1], pos[2]);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int[] values = new int[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead()) {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            relative[i] = reader.canRead() && reader.peek() == '~';
            if (relative[i]) {
                reader.skip();
                boolean offset = reader.canRead() && reader.peek() != ' ';
                values[i] = offset ? reader.readInt() : 0;
            } else {
                values[i] = reader.readInt();
            }
        }
        return new Coordinates(values, relative);
    }
}
