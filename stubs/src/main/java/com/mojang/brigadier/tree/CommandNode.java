// Working replacement for Brigadier's CommandNode: a literal (no type) or an argument in the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    public final ArgumentType<?> type;
    public final Command<S> command;
    public final CommandNode<S> redirect;
    public final SuggestionProvider<S> suggestions;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    /** Who may use this node; the others neither run nor see it. */
    public Predicate<S> requirement = source -> true;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, CommandNode<S> redirect,
                       SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.redirect = redirect;
        this.suggestions = suggestions;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }
}
