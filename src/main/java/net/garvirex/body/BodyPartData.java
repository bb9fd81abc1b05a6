/*
 * Holds the mutable injury state of one body part: injury type, severity, healing progress,
 * treatment flag and timer, bleeding, treatment item, and a display rotation for the injury
 * texture. The setters keep severity at 0 or above and healing progress between 0 and 100, and
 * switching to no injury resets everything else. writeNBT and readNBT convert the state to a tag
 * and back, storing the treatment item by its registry key. The part name is written but never
 * read back, because bodyPart is fixed at construction.
 */
package net.garvirex.body;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class BodyPartData {

    private final BodyPart bodyPart;

    // === Основные параметры состояния ===
    private InjuryType injuryType = InjuryType.NONE;
    private float severity = 0f;
    private float healingProgress = 0f;

    // === Лечение ===
    private boolean treated = false;
    private int treatmentTimer = 0;
    private boolean bleeding = false;

    // Предмет, который использовался для лечения
    private Item treatmentItem = null;

    // Визуальный поворот текстуры травмы
    private float injuryRotation = 0f;

    public BodyPartData(BodyPart bodyPart) {
        this.bodyPart = bodyPart;
    }

    public BodyPart getBodyPart() {
        return bodyPart;
    }

    public InjuryType getInjuryType() {
        return injuryType;
    }

    public void setInjuryType(InjuryType type) {
        // A null type counts as NONE. Moving to NONE wipes every other field, so a healed part
        // keeps no old severity, treatment or rotation; any other type leaves those fields
        // untouched.
        this.injuryType = (type != null) ? type : InjuryType.NONE;
        if (this.injuryType == InjuryType.NONE) {
            severity = 0f;
            healingProgress = 0f;
            treated = false;
            treatmentTimer = 0;
            bleeding = false;
            treatmentItem = null;
            injuryRotation = 0f;
        }
    }


    public float getSeverity() {
        return severity;
    }

    public void setSeverity(float value) {
        this.severity = Math.max(0f, value);
    }

    public float getHealingProgress() {
        return healingProgress;
    }

    public void setHealingProgress(float value) {
        // Example: 130 is stored as 100, and -5 is stored as 0.
        this.healingProgress = Math.max(0f, Math.min(100f, value));
    }

    public boolean isTreated() {
        return treated;
    }

    public void setTreated(boolean treated) {
        this.treated = treated;
    }

    public int getTreatmentTimer() {
        return treatmentTimer;
    }

    public void setTreatmentTimer(int ticks) {
        this.treatmentTimer = ticks;
    }

    public boolean isBleeding() {
        return bleeding;
    }

    public void setBleeding(boolean bleeding) {
        this.bleeding = bleeding;
    }

    public Item getTreatmentItem() {
        return treatmentItem;
    }

    public void setTreatmentItem(Item item) {
        this.treatmentItem = item;
    }

    public boolean hasTreatmentItem() {
        return treatmentItem != null;
    }

    public float getInjuryRotation() {
        return injuryRotation;
    }

    public void setInjuryRotation(float value) {
        this.injuryRotation = value;
    }

    public void assignInjuryRotation(InjuryType prevType, InjuryType newType, RandomSource rnd) {
        InjuryType next = (newType != null) ? newType : InjuryType.NONE;
        // Случайный угол только для SCRATCH/BITE/OPEN_WOUND и только при смене типа;
        // для остальных типов поворот сбрасывается в 0.
        if (next == InjuryType.SCRATCH || next == InjuryType.BITE || next == InjuryType.OPEN_WOUND) {
            // Re-applying the same wound type keeps its current angle; a new angle is drawn only
            // when the type changes.
            if (prevType != next) {
                this.injuryRotation = randomInjuryRotation(rnd);
            }
        } else {
            this.injuryRotation = 0f;
        }
    }

    public static float randomInjuryRotation(RandomSource rnd) {
        RandomSource r = (rnd != null) ? rnd : RandomSource.m_216327_();
        float min = BodyDamageConfig.INJURY_ROTATION_MIN;
        float max = BodyDamageConfig.INJURY_ROTATION_MAX;
        // Scales the value drawn from r into the configured range. Example: with min -30, max 30
        // and a drawn value of 0.25, the angle is -30 + 0.25 * 60 = -15.
        return min + r.m_188501_() * (max - min);
    }

    public boolean hasInjury() {
        // The null check covers a type assigned without going through setInjuryType, as copyFrom
        // and readNBT do.
        return injuryType != null && injuryType.isInjured();
    }

    public void clear() {
        this.injuryType = InjuryType.NONE;
        this.severity = 0f;
        this.healingProgress = 0f;
        this.treated = false;
        this.treatmentTimer = 0;
        this.bleeding = false;
        this.treatmentItem = null;
        this.injuryRotation = 0f;
    }

    /**
     * Copies every state field except bodyPart, which stays this object's own; a null source
     * leaves this object unchanged.
     */
    public void copyFrom(BodyPartData other) {
        if (other == null) return;
        this.injuryType = other.injuryType;
        this.severity = other.severity;
        this.healingProgress = other.healingProgress;
        this.treated = other.treated;
        this.treatmentTimer = other.treatmentTimer;
        this.bleeding = other.bleeding;
        this.treatmentItem = other.treatmentItem;
        this.injuryRotation = other.injuryRotation;
    }

    public CompoundTag writeNBT() {
        CompoundTag tag = new CompoundTag();

        tag.m_128359_("part", this.bodyPart.name());
        tag.m_128359_("injury", this.injuryType.name());
        tag.m_128350_("severity", this.severity);
        tag.m_128350_("healingProgress", this.healingProgress);
        tag.m_128379_("treated", this.treated);
        tag.m_128405_("treatmentTimer", this.treatmentTimer);
        tag.m_128379_("bleeding", this.bleeding);

        ResourceLocation itemKey = (this.treatmentItem != null)
                ? ForgeRegistries.ITEMS.getKey(this.treatmentItem)
                : null;
        // If there is no treatment item, or its registry key is null, an empty string is written;
        // readNBT reads an empty string as no item.
        tag.m_128359_("treatmentItem", itemKey != null ? itemKey.toString() : "");

        tag.m_128350_("injuryRotation", this.injuryRotation);

        return tag;
    }

    public void readNBT(CompoundTag tag) {
        if (tag == null) return;

        // Reads use the same keys that writeNBT wrote; InjuryType.fromString decides how a missing
        // or unknown name is mapped.
        this.injuryType = InjuryType.fromString(tag.m_128461_("injury"));
        this.severity = tag.m_128457_("severity");
        this.healingProgress = tag.m_128457_("healingProgress");
        this.treated = tag.m_128471_("treated");
        this.treatmentTimer = tag.m_128451_("treatmentTimer");
        this.bleeding = tag.m_128471_("bleeding");
        this.injuryRotation = tag.m_128457_("injuryRotation");

        // The item is cleared first, so a tag with no key, or a key that does not resolve, leaves
        // no item from the earlier state.
        this.treatmentItem = null;
        String key = tag.m_128461_("treatmentItem");
        if (key != null && !key.isEmpty()) {
            ResourceLocation rl = ResourceLocation.m_135820_(key);
            if (rl != null) {
                this.treatmentItem = ForgeRegistries.ITEMS.getValue(rl);
            }
        }
    }
}
