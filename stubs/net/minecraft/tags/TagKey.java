// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceKey;

/** A tag's members, which the game would read from data files. */
public record TagKey<T>(Set<ResourceKey<T>> values) {
    public boolean contains(ResourceKey<T> key) { return values.contains(key); }
}
