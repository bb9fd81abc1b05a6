// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** Only the tab's contents output is needed here; the tabs are known by their keys. */
public class CreativeModeTab {
    public interface Output {
        void m_246326_(ItemLike item);
    }
}
