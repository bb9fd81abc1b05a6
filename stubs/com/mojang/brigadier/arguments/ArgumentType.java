// Stand-in for brigadier (not the real library): a plain command tree of words, only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
