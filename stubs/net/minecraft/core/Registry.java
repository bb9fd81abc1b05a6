// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.core;

/** Only a type for registry keys here; entries live in Forge's registries. */
public interface Registry<T> {
}
