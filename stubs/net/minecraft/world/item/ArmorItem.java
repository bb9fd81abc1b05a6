// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** Armor of one slot with its defense points. */
public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties.m_41487_(1));
        this.slot = slot;
        this.defense = defense;
    }

    public EquipmentSlot getEquipmentSlot() { return slot; }

    public int m_40404_() { return defense; }

    @Override
    public String toString() { return slot.name().toLowerCase() + " armor (" + defense + ")"; }
}
