// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

/** 36 item slots (0-8 the hotbar), then the four armor slots (feet to head) and the offhand. */
public class Inventory implements Container {
    public static final int ITEMS = 36;
    public final Player f_35978_;
    private final ItemStack[] slots = new ItemStack[ITEMS + 5];

    public Inventory(Player player) {
        this.f_35978_ = player;
        m_6211_();
    }

    public int m_6643_() { return slots.length; }

    public boolean m_7983_() { return Arrays.stream(slots).allMatch(ItemStack::m_41619_); }

    public ItemStack m_8020_(int index) { return slots[index]; }

    public ItemStack m_7407_(int index, int count) {
        ItemStack part = slots[index].split(count);
        if (slots[index].m_41619_()) slots[index] = ItemStack.f_41583_;
        return part;
    }

    public ItemStack m_8016_(int index) {
        ItemStack stack = slots[index];
        slots[index] = ItemStack.f_41583_;
        return stack;
    }

    public void m_6836_(int index, ItemStack stack) { slots[index] = stack; }

    public void m_6596_() {
    }

    public boolean m_6542_(Player player) { return player == f_35978_; }

    public void m_6211_() { Arrays.fill(slots, ItemStack.f_41583_); }

    /** Fills matching stacks, then empty item slots; what does not fit is dropped at the player. */
    public void m_150079_(ItemStack stack) {
        for (int i = 0; i < ITEMS && !stack.m_41619_(); i++) {
            if (slots[i].m_41720_() == stack.m_41720_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize() - slots[i].m_41613_());
                slots[i].m_41764_(slots[i].m_41613_() + moved);
                stack.m_41764_(stack.m_41613_() - moved);
            }
        }
        for (int i = 0; i < ITEMS && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack.split(stack.m_41613_());
            }
        }
        if (!stack.m_41619_()) {
            f_35978_.m_9236_().m_7967_(new ItemEntity(f_35978_.m_9236_(), f_35978_.m_20185_(), f_35978_.m_20186_(), f_35978_.m_20189_(), stack.split(stack.m_41613_())));
        }
    }
}
