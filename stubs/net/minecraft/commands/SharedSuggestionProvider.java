// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    /** The names that what has been typed matches at their start or right after a '_', case ignored. */
    static CompletableFuture<Suggestions> m_82981_(Stream<String> names, SuggestionsBuilder builder) {
        String typed = "_" + builder.getRemainingLowerCase();
        names.filter(name -> ("_" + name.toLowerCase(Locale.ROOT)).contains(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
