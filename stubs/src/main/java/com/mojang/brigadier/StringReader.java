// Working replacement for Brigadier's StringReader: a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space or the end. */
    public String readToken() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public static boolean isAllowedInUnquotedString(char c) {
        // Any Unicode letter or digit passes here, whereas Brigadier allows only ASCII letters and
        // digits plus these marks.
        return Character.isLetterOrDigit(c) || "_-.+".indexOf(c) >= 0;
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A "quoted string" (with \" and \\ escapes) or an unquoted word. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            return readUnquotedString();
        }
        StringBuilder result = new StringBuilder();
        for (cursor++; canRead(); cursor++) {
            char c = peek();
            if (c == '\\' && cursor + 1 < string.length()) {
                result.append(string.charAt(++cursor));
            } else if (c == '"') {
                cursor++;
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException {
        // The whole word up to a space is parsed here, whereas Brigadier stops at the first
        // character that cannot be part of a number.
        String number = readToken();
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }
}
