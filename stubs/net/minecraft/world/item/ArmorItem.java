// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.item;

/** Armor with its defense points. */
public class ArmorItem extends Item {
    private final int defense;

    public ArmorItem(int defense, Properties properties) {
        super(properties.m_41487_(1));
        this.defense = defense;
    }

    public int m_40404_() { return defense; }
}
