// Working replacement for Brigadier's StringArgumentType: a word, a "quoted string" or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private enum Kind { WORD, STRING, GREEDY }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(Kind.WORD);
    }

    public static StringArgumentType string() {
        return new StringArgumentType(Kind.STRING);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The input as typed back: quoted, with \" and \\ escaped, where it holds a character a word can't. */
    public static String escapeIfRequired(String input) {
        if (input.chars().allMatch(c -> StringReader.isAllowedInUnquotedString((char) c))) {
            return input;
        }
        return '"' + input.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        switch (kind) {
            case WORD:
                return reader.readUnquotedString();
            case STRING:
                return reader.readString();
            default:
                String rest = reader.getRemaining();
                reader.setCursor(reader.getCursor() + rest.length());
                return rest;
        }
    }
}
