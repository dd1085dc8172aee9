// Working replacement for Brigadier's CommandDispatcher: holds the command tree, runs and completes lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final CommandNode<S> root = new CommandNode<>("", null, null, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // A literal already registered under this name is replaced here, whereas Brigadier merges
        // the new node's children into the existing one.
        root.children.put(node.name, node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Runs a line (without the leading slash) for a source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the space after the previous word
            }
            node = step(node, reader, context);
        }
        if (node.command == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.command.run(context);
    }

    /** The completions offered for the last word of a partial line. */
    public List<String> complete(String input, S source) {
        // Brigadier has no such method: it parses first and returns ranged Suggestions
        // asynchronously, while this stub returns plain texts.
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (true) {
            if (node != root) {
                reader.skip();
            }
            int start = reader.getCursor();
            try {
                CommandNode<S> next = step(node, reader, context);
                if (reader.canRead()) {
                    node = next;
                    continue;
                }
            } catch (CommandSyntaxException e) {
                if (input.indexOf(' ', start) >= 0) {
                    return List.of();
                }
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(start));
            for (CommandNode<S> child : childrenOf(node, context.getSource())) {
                try {
                    if (child.type == null && child.name.startsWith(builder.getRemaining().toLowerCase())) {
                        builder.suggest(child.name);
                    } else if (child.suggestions != null) {
                        // An argument without a provider offers nothing here, whereas Brigadier
                        // falls back to its argument type's suggestions.
                        child.suggestions.getSuggestions(context, builder);
                    }
                } catch (CommandSyntaxException ignored) {
                    // a provider that fails offers nothing
                }
            }
            return builder.buildFuture().join().getList();
        }
    }

    private Iterable<CommandNode<S>> childrenOf(CommandNode<S> node, S source) {
        // A redirect is followed here by reading the target's children with the same context,
        // whereas Brigadier also starts a child context for it.
        return (node.redirect != null ? node.redirect : node).children.values().stream()
                .filter(child -> child.requirement.test(source)).toList();
    }

    /** Consumes one word or argument; a literal beats an argument. */
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        int start = reader.getCursor();
        String word = reader.readToken();
        for (CommandNode<S> child : childrenOf(node, context.getSource())) {
            if (child.type == null && child.name.equals(word)) {
                return child;
            }
        }
        CommandSyntaxException error = new CommandSyntaxException(UNKNOWN);
        for (CommandNode<S> child : childrenOf(node, context.getSource())) {
            if (child.type != null) {
                reader.setCursor(start);
                try {
                    Object value = child.type.parse(reader);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                        context.putArgument(child.name, value);
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
        }
        reader.setCursor(start);
        throw error;
    }
}
