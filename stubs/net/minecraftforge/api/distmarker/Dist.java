// Stand-in for Forge 47 (not the real loader): only what the mod calls, done plainly.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
