// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    /** The armor slot's place in the inventory's armor row. */
    public final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }
}
