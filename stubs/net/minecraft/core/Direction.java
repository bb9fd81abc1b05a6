// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.core;

/** Only named in capability lookups; no side is ever given. */
public enum Direction {
}
