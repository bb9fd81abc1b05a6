/*
 * Static entry point to the per-player body-damage capability. Each method looks it up through
 * getCapability and, when the player is null or lacks it, returns a neutral default (null part
 * data, InjuryType.NONE, false or 0) or does nothing. Each mutator changes the capability inside
 * ifPresent and then calls BodyDamageSyncPacket.syncIfServer, so no sync is sent when there is no
 * capability.
 */
package net.garvirex.body;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Публичное API для работы с системой повреждений
 */
public class BodyDamageAPI {

    /**
     * Filled by Forge's CapabilityManager from the anonymous token's type argument;
     * BodyDamageCapability.getCapability matches against this same handle.
     */
    public static final Capability<BodyDamageCapability> BODY_DAMAGE_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    public static LazyOptional<BodyDamageCapability> getCapability(Player player) {
        if (player == null) {
            return LazyOptional.empty();
        }
        return player.getCapability(BODY_DAMAGE_CAPABILITY, null);
    }

    /** Всегда false — обычный режим игрока. */
    public static boolean isMonsterRole(Player player) {
        return false;
    }

    public static BodyPartData getPartData(Player player, BodyPart part) {
        // Yields null both when the capability is absent and when it has no data for the part.
        return getCapability(player).map(cap -> cap.getPartData(part)).orElse(null);
    }

    public static BodyPartData getPartDataBySlot(Player player, int slotIndex) {
        return getCapability(player).map(cap -> cap.getPartDataBySlot(slotIndex)).orElse(null);
    }

    public static InjuryType getInjury(Player player, BodyPart part) {
        return getCapability(player).map(cap -> cap.getInjury(part)).orElse(InjuryType.NONE);
    }

    public static void setInjury(Player player, BodyPart part, InjuryType type, float severity) {
        getCapability(player).ifPresent(cap -> {
            cap.setInjury(part, type, severity);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    /**
     * Применить урон: новое повреждение + увеличение тяжести существующего
     */
    public static void applyDamage(Player player, BodyPart part, InjuryType newType, float severityDelta) {
        // Unlike setInjury, this adds to the existing severity instead of replacing it, clears the
        // treatment item, and may flag bleeding. The type is overwritten by newType and healing
        // restarts from zero.
        getCapability(player).ifPresent(cap -> {
            BodyPartData data = cap.getPartData(part);
            if (data != null) {
                InjuryType previousType = data.getInjuryType();
                // Capped at 100, so 90 plus a delta of 25 stores 100.
                float newSeverity = Math.min(100.0f, data.getSeverity() + severityDelta);
                data.setInjuryType(newType);
                data.setSeverity(newSeverity);
                data.setHealingProgress(0f);
                data.setTreated(false);
                data.setTreatmentItem(null);
                // Gets a value from the player here, whereas BodyDamageCapability.setInjury passes
                // null in this position.
                data.assignInjuryRotation(previousType, newType, player.m_217043_());
                // Порезы, укусы и открытые раны кровоточат
                if (newType == InjuryType.SCRATCH || newType == InjuryType.BITE || newType == InjuryType.OPEN_WOUND) {
                    // Bleeding is only switched on here; other injury types leave an existing
                    // bleeding flag as it was.
                    data.setBleeding(true);
                }
                // Sync runs only when part data was found.
                BodyDamageSyncPacket.syncIfServer(player);
            }
        });
    }

    public static void clearInjury(Player player, BodyPart part) {
        getCapability(player).ifPresent(cap -> {
            cap.clearInjury(part);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static boolean hasInjury(Player player, BodyPart part) {
        return getCapability(player).map(cap -> cap.hasInjury(part)).orElse(false);
    }

    public static void setTreated(Player player, BodyPart part, boolean treated) {
        getCapability(player).ifPresent(cap -> {
            cap.setTreated(part, treated);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static float getHealingProgress(Player player, BodyPart part) {
        return getCapability(player).map(cap -> cap.getHealingProgress(part)).orElse(0f);
    }

    public static void setHealingProgress(Player player, BodyPart part, float progress) {
        getCapability(player).ifPresent(cap -> {
            cap.setHealingProgress(part, progress);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static boolean isInfected(Player player) {
        return getCapability(player).map(BodyDamageCapability::isInfected).orElse(false);
    }

    public static float getInfectionProgress(Player player) {
        return getCapability(player).map(BodyDamageCapability::getInfectionProgress).orElse(0f);
    }

    public static void startInfection(Player player) {
        getCapability(player).ifPresent(cap -> {
            cap.startInfection();
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static void clearInfection(Player player) {
        getCapability(player).ifPresent(cap -> {
            cap.clearInfection();
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static int getInfectionTicks(Player player) {
        return getCapability(player).map(BodyDamageCapability::getInfectionTicks).orElse(0);
    }

    public static void markInfectionNeutralized(Player player) {
        getCapability(player).ifPresent(cap -> {
            // Neutralizing also clears the permanent flag, whereas markInfectionPermanent leaves
            // the neutralized flag as it was.
            cap.setInfectionNeutralized(true);
            cap.setInfectionPermanent(false);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static void markInfectionPermanent(Player player) {
        getCapability(player).ifPresent(cap -> {
            cap.setInfectionPermanent(true);
            BodyDamageSyncPacket.syncIfServer(player);
        });
    }

    public static boolean isInfectionPermanent(Player player) {
        return getCapability(player).map(BodyDamageCapability::isInfectionPermanent).orElse(false);
    }
}
