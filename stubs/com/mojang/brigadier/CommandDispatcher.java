// Stand-in for brigadier (not the real library): a plain command tree of words, only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** Commands are words split by single spaces; each word goes down one level of the tree. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input.split(" ", -1), input, source, arguments, true);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error").at(input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last word of the input, sorted. */
    @SuppressWarnings("unchecked")
    public List<String> getCompletionSuggestions(String input, S source) {
        // Returns plain sorted strings at once, whereas brigadier returns a future of Suggestions
        // that carry text ranges.
        String[] words = input.split(" ", -1);
        int start = input.length() - words[words.length - 1].length();
        Map<String, Object> arguments = new HashMap<>();
        TreeSet<String> result = new TreeSet<>();
        try {
            ArgumentBuilder<S, ?> parent = words.length == 1 ? null : walk(Arrays.copyOf(words, words.length - 1), input, source, arguments, false);
            if (words.length > 1 && parent == null) return List.of();
            for (ArgumentBuilder<S, ?> child : parent == null ? roots : parent.getChildren()) {
                if (!child.canUse(source)) continue;
                SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
                SuggestionProvider<S> provider = child instanceof RequiredArgumentBuilder<?, ?> argument ? ((RequiredArgumentBuilder<S, ?>) argument).getSuggestionsProvider() : null;
                if (provider != null) {
                    result.addAll(provider.getSuggestions(new CommandContext<>(source, arguments), builder).join().getList());
                } else if (child instanceof LiteralArgumentBuilder && child.getName().startsWith(builder.getRemainingLowerCase())) {
                    result.addAll(builder.suggest(child.getName()).build().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return new ArrayList<>(result);
    }

    /** The node that the words lead to; literals are tried before arguments. */
    private ArgumentBuilder<S, ?> walk(String[] words, String input, S source, Map<String, Object> arguments, boolean strict) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        for (String word : words) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.canUse(source) && child instanceof LiteralArgumentBuilder && child.accept(word, arguments)) next = child;
            }
            // The first argument child that parses the word wins, with no backtracking; brigadier
            // instead tries every child that parses and keeps the best full parse.
            for (ArgumentBuilder<S, ?> child : children) {
                if (next != null || !child.canUse(source) || child instanceof LiteralArgumentBuilder) continue;
                try {
                    child.accept(word, arguments);
                    next = child;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                if (!strict) return null;
                if (error != null) throw error.at(input, cursor);
                throw new CommandSyntaxException(node == null ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command").at(input, cursor);
            }
            node = next;
            children = node.getChildren();
            cursor += word.length() + 1;
        }
        return node;
    }
}
