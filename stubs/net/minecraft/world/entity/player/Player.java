// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * Keeps equipment in the inventory array and writes its own save layout, which differs from the
 * game's.
 */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    /** PlayerTickEvent START, the living tick and the pose that follows the flags, then END. */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        pose = fallFlying ? Pose.FALL_FLYING : sleeping ? Pose.SLEEPING : swimming ? Pose.SWIMMING
                : autoSpinAttack ? Pose.SPIN_ATTACK : m_6144_() ? Pose.CROUCHING : Pose.STANDING;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public String m_6302_() { return name; }

    public Inventory m_150109_() { return inventory; }

    private int inventorySlot(EquipmentSlot slot) {
        return switch (slot) {
            // Main hand is always slot 0 here; the game uses the selected hotbar slot.
            case MAINHAND -> 0;
            case OFFHAND -> Inventory.ITEMS + 4;
            default -> Inventory.ITEMS + slot.index;
        };
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(inventorySlot(slot)); }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(inventorySlot(slot), stack); }

    /**
     * A dead player drops the whole inventory. Here LivingDropsEvent still sees the items in the
     * inventory; it is emptied after the event.
     */
    @Override
    protected void die() {
        super.die();
        inventory.m_6211_();
    }

    @Override
    protected List<ItemStack> takeDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (!inventory.m_8020_(i).m_41619_()) drops.add(inventory.m_8020_(i).m_41777_());
        }
        return drops;
    }

    /** Health, effects, inventory and capabilities, as the game saves a player. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Health", m_21223_());
        ListTag effects = new ListTag();
        for (MobEffectInstance effect : getActiveEffects()) {
            CompoundTag e = new CompoundTag();
            // Stored by name, where the game writes a numeric id.
            e.m_128359_("Id", effect.getEffect().getName());
            e.m_128405_("Duration", effect.getDuration());
            e.m_128405_("Amplifier", effect.getAmplifier());
            effects.add(e);
        }
        tag.m_128365_("ActiveEffects", effects);
        ListTag items = new ListTag();
        // Saves every slot by array index, where the game skips empty ones and numbers armor from
        // 100.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            CompoundTag item = inventory.m_8020_(i).m_41739_(new CompoundTag());
            item.m_128405_("Slot", i);
            items.add(item);
        }
        tag.m_128365_("Inventory", items);
        // Persistent data is not saved, unlike the game, which writes it under ForgeData.
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    public void load(CompoundTag tag) {
        m_21153_(tag.m_128457_("Health"));
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag e = effects.m_128728_(i);
            MobEffect effect = MobEffect.byName(e.m_128461_("Id"));
            if (effect != null) m_7292_(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier"), false, true));
        }
        ListTag items = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < items.size(); i++) {
            inventory.m_6836_(items.m_128728_(i).m_128451_("Slot"), ItemStack.m_41712_(items.m_128728_(i)));
        }
        deserializeCaps(tag.getCompound("ForgeCaps"));
    }
}
