// Stand-in for Minecraft's SharedSuggestionProvider (host stand-in): suggests the names that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> names, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        for (String name : names) {
            // Minecraft also matches after any underscore in a name, whereas here a name matches
            // only at its start.
            if (name.toLowerCase().startsWith(typed)) {
                builder.suggest(name);
            }
        }
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82967_(String[] names, SuggestionsBuilder builder) {
        return m_82970_(Arrays.asList(names), builder);
    }
}
