// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    public int m_6641_() { return 64; }

    public boolean m_8010_(Player player) { return true; }

    public boolean m_5857_(ItemStack stack) { return true; }

    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        container.m_6596_();
    }

    public void m_269060_(ItemStack stack) { m_5852_(stack); }

    /** A click with a carried stack on an empty slot: as many as the slot takes are put in. */
    public ItemStack safeInsert(ItemStack stack) {
        if (!stack.m_41619_() && m_5857_(stack) && m_7993_().m_41619_()) {
            m_269060_(stack.split(Math.min(stack.m_41613_(), Math.min(m_6641_(), stack.getMaxStackSize()))));
        }
        return stack;
    }
}
