/*
 * Per-player body-damage state: one BodyPartData per BodyPart, created in the constructor, plus
 * four infection fields. Forge reaches it through getCapability, and BodyDamageAPI wraps its
 * accessors. serializeNBT writes a parts list plus the infection fields under fixed keys.
 * deserializeNBT reads them back into the existing part objects instead of replacing them, and
 * copyFrom moves the same state between two instances.
 */
package net.garvirex.body;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Capability для хранения данных о повреждениях
 */
public class BodyDamageCapability implements ICapabilitySerializable<Tag> {
    /**
     * Wraps this instance once, so every matching capability query returns the same optional.
     */
    private final LazyOptional<BodyDamageCapability> holder = LazyOptional.of(() -> this);

    /**
     * Filled for every enum constant in the constructor, so lookups find an entry for any non-null
     * part.
     */
    private final Map<BodyPart, BodyPartData> parts = new EnumMap<>(BodyPart.class);
    private boolean infected = false;
    private int infectionTicks = 0;
    private boolean infectionNeutralized = false;
    private boolean infectionPermanent = false;

    public boolean isInfectionNeutralized() {
        return infectionNeutralized;
    }

    public boolean isInfectionPermanent() {
        return infectionPermanent;
    }

    public void setInfectionNeutralized(boolean neutralized) {
        this.infectionNeutralized = neutralized;
    }

    public void setInfectionPermanent(boolean permanent) {
        this.infectionPermanent = permanent;
    }

    public boolean isInfected() {
        return infected;
    }

    public int getInfectionTicks() {
        return infectionTicks;
    }

    /**
     * Fraction of INFECTION_DURATION_TICKS elapsed, capped at 1; 600 ticks of 1200 gives 0.5, and
     * 1500 gives 1.0. The duration is floored at 1 to avoid division by zero.
     */
    public float getInfectionProgress() {
        int duration = Math.max(1, BodyDamageConfig.INFECTION_DURATION_TICKS);
        return Math.min(1.0f, (float) infectionTicks / (float) duration);
    }

    public void startInfection() {
        // A call while already infected is ignored, so it neither restarts the tick count nor
        // clears the neutralized and permanent flags.
        if (!infected) {
            infected = true;
            infectionTicks = 0;
            infectionNeutralized = false;
            infectionPermanent = false;
        }
    }

    public void setInfectionTicks(int ticks) {
        // Negative values are stored as 0.
        this.infectionTicks = Math.max(0, ticks);
    }

    public void clearInfection() {
        infected = false;
        infectionTicks = 0;
        infectionNeutralized = false;
        infectionPermanent = false;
    }

    public BodyDamageCapability() {
        for (BodyPart part : BodyPart.values()) {
            parts.put(part, new BodyPartData(part));
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored; any capability other than BODY_DAMAGE_CAPABILITY gets an empty
        // optional.
        return BodyDamageAPI.BODY_DAMAGE_CAPABILITY.orEmpty(cap, holder);
    }

    public BodyPartData getPartData(BodyPart part) {
        return parts.get(part);
    }

    public BodyPartData getPartDataBySlot(int slotIndex) {
        BodyPart part = BodyPart.fromSlotIndex(slotIndex);
        // Slot indices that map to no part yield null.
        return part != null ? parts.get(part) : null;
    }

    public InjuryType getInjury(BodyPart part) {
        BodyPartData data = getPartData(part);
        return data != null ? data.getInjuryType() : InjuryType.NONE;
    }

    public void setInjury(BodyPart part, InjuryType type, float severity) {
        BodyPartData data = getPartData(part);
        if (data != null) {
            InjuryType previousType = data.getInjuryType();
            // A null type is stored as NONE. Severity is replaced as given, not added or clamped,
            // and neither the bleeding flag nor the treatment item is touched, unlike
            // BodyDamageAPI.applyDamage.
            InjuryType appliedType = type != null ? type : InjuryType.NONE;
            data.setInjuryType(appliedType);
            data.setSeverity(severity);
            data.setHealingProgress(0f); // Сброс прогресса заживления при новом повреждении
            data.setTreated(false);
            data.assignInjuryRotation(previousType, appliedType, null);
        }
    }

    public void clearInjury(BodyPart part) {
        BodyPartData data = getPartData(part);
        if (data != null) {
            data.clear();
        }
    }

    public boolean hasInjury(BodyPart part) {
        BodyPartData data = getPartData(part);
        return data != null && data.hasInjury();
    }

    public void setTreated(BodyPart part, boolean treated) {
        BodyPartData data = getPartData(part);
        if (data != null) {
            data.setTreated(treated);
        }
    }

    public float getHealingProgress(BodyPart part) {
        BodyPartData data = getPartData(part);
        return data != null ? data.getHealingProgress() : 0f;
    }

    public void setHealingProgress(BodyPart part, float progress) {
        BodyPartData data = getPartData(part);
        if (data != null) {
            data.setHealingProgress(progress);
        }
    }

    /** Копия состояния с другого capability. */
    public void copyFrom(BodyDamageCapability other) {
        if (other == null) {
            return;
        }
        // Each source part goes to the matching target's copyFrom, so this map keeps its own
        // BodyPartData objects.
        for (BodyPart part : BodyPart.values()) {
            BodyPartData target = getPartData(part);
            BodyPartData source = other.getPartData(part);
            if (target != null && source != null) {
                target.copyFrom(source);
            }
        }
        this.infected = other.infected;
        this.infectionTicks = other.infectionTicks;
        this.infectionNeutralized = other.infectionNeutralized;
        this.infectionPermanent = other.infectionPermanent;
    }

    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        ListTag list = new ListTag();
        // Parts are written in enum order, each entry coming from BodyPartData.writeNBT.
        for (BodyPart part : BodyPart.values()) {
            BodyPartData data = parts.get(part);
            if (data != null) {
                list.add(data.writeNBT());
            }
        }
        nbt.m_128365_("parts", list);
        nbt.m_128379_("infected", infected);
        nbt.m_128405_("infectionTicks", infectionTicks);
        nbt.m_128379_("infectionNeutralized", infectionNeutralized);
        nbt.m_128379_("infectionPermanent", infectionPermanent);
        return nbt;
    }

    public void deserializeNBT(Tag tag) {
        // A tag that is not a compound leaves the current state unchanged.
        if (!(tag instanceof CompoundTag nbt)) {
            return;
        }
        // 10 — тип compound-тега
        ListTag list = nbt.m_128437_("parts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag partTag = list.m_128728_(i);
            String partName = partTag.m_128461_("part");
            // Entries are matched by their "part" string. Unknown names are skipped, and parts
            // missing from the list keep the data they already had.
            BodyPart part = BodyPart.fromString(partName);
            if (part != null) {
                BodyPartData data = parts.get(part);
                if (data != null) {
                    data.readNBT(partTag);
                }
            }
        }
        infected = nbt.m_128471_("infected");
        infectionTicks = nbt.m_128451_("infectionTicks");
        infectionNeutralized = nbt.m_128471_("infectionNeutralized");
        infectionPermanent = nbt.m_128471_("infectionPermanent");
    }
}
