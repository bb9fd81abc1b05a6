// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/**
 * Holds health, effects, equipment and only the movement and attack speed attributes, all in plain
 * maps.
 */
public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public RandomSource random = RandomSource.m_216327_();
    public boolean sleeping, fallFlying, autoSpinAttack, jumping;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
        for (Attribute attribute : new Attribute[] {Attributes.f_22279_, Attributes.f_22283_}) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
    }

    /** A tick: tickCount, effects running down, then a jump leaves the ground or a jumper lands. */
    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (jumping && onGround) {
            onGround = false;
            deltaMovement = new Vec3(0, 0.42, 0);
        } else if (!onGround) {
            onGround = true;
            deltaMovement = Vec3.ZERO;
        }
        jumping = false;
    }

    public RandomSource m_217043_() { return random; }

    public float m_21223_() { return health; }

    /**
     * Fixed at 20, where the game reads the max health attribute.
     */
    public float m_21233_() { return 20.0F; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(m_21233_(), health)); }

    public boolean m_6084_() { return !removed && health > 0.0F; }

    /** Posts LivingDamageEvent; the entity dies when its health runs out. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        // Only LivingDamageEvent is posted, with no armor, invulnerability ticks,
        // LivingAttackEvent or LivingHurtEvent as in the game.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        m_21153_(health - event.getAmount());
        if (health <= 0.0F) die();
        return true;
    }

    /**
     * No LivingDeathEvent is posted here, unlike Forge.
     */
    protected void die() {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : takeDrops()) {
            drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
    }

    /** What the entity drops at death of its own; none here, a mob's worn items in Mob. */
    protected List<ItemStack> takeDrops() { return new ArrayList<>(); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance current = effects.get(effect.getEffect());
        if (current == null) {
            // No MobEffectEvent is posted on adding, unlike Forge.
            effects.put(effect.getEffect(), effect);
            return true;
        }
        return current.update(effect);
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public boolean m_21209_() { return autoSpinAttack; }

    public boolean m_21255_() { return fallFlying; }

    public boolean m_5803_() { return sleeping; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
}
