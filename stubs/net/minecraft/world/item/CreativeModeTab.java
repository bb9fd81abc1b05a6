// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.item;

/** The tabs are known by their keys; nothing of a tab itself is called. */
public class CreativeModeTab {
}
