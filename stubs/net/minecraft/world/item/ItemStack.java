// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }

    /**
     * An empty stack gives null in this stub, unlike Minecraft, which gives the air item, so code
     * calling this on an empty stack meets null here.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public int getMaxStackSize() { return m_41619_() ? 64 : item.getMaxStackSize(); }

    public ItemStack m_41777_() { return m_41619_() ? f_41583_ : new ItemStack(item, count); }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack split(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack part = m_41619_() ? f_41583_ : new ItemStack(item, taken);
        count -= taken;
        return part;
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        ResourceLocation key = m_41619_() ? null : ForgeRegistries.ITEMS.getKey(item);
        tag.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        tag.m_128405_("Count", key == null ? 0 : count);
        return tag;
    }

    /** The saved stack, or EMPTY when its item is unknown. */
    public static ItemStack m_41712_(CompoundTag tag) {
        ResourceLocation key = ResourceLocation.m_135820_(tag.m_128461_("id"));
        Item item = key == null ? null : ForgeRegistries.ITEMS.getValue(key);
        return item == null ? f_41583_ : new ItemStack(item, tag.m_128451_("Count"));
    }

    @Override
    public String toString() { return m_41619_() ? "empty" : m_41613_() + " " + item; }
}
