// Stand-in for brigadier (not the real library): a plain command tree of words, only what the mod calls.
package com.mojang.brigadier.exceptions;

/** A bad or incomplete command, with where in the input it went wrong. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** The same error placed at a position of the input. */
    public CommandSyntaxException at(String input, int cursor) {
        return new CommandSyntaxException(super.getMessage(), input, cursor);
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return super.getMessage();
        int from = Math.max(0, cursor - 10);
        return super.getMessage() + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, cursor) + "<--[HERE]";
    }
}
