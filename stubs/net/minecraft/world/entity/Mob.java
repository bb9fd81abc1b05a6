// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean persistenceRequired;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

    public Mob(Level level) {
        super(level, UUID.randomUUID());
    }

    public void m_21530_() { persistenceRequired = true; }

    public boolean isPersistenceRequired() { return persistenceRequired; }

    /** The chance that the item in a slot drops at death; 0.085 until set. */
    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** Each worn or held item drops when a random roll falls under its slot's chance. */
    @Override
    protected List<ItemStack> takeDrops() {
        List<ItemStack> drops = super.takeDrops();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_() && random.m_188501_() < dropChances.getOrDefault(slot, 0.085F)) drops.add(stack);
        }
        return drops;
    }

    /** A dead mob leaves its level. */
    @Override
    protected void die() {
        super.die();
        discard();
    }
}
