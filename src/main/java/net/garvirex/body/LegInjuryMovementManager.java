/*
 * Turns fractured leg parts into movement penalties on the server. Counting FRACTURE injuries
 * across the six leg parts gives a restriction level through two config thresholds. Each tick then
 * forces crouching for LIMP or PRONE, forces the swimming pose for PRONE, and sets one speed
 * attribute modifier scaled by the fracture count. A UUID set records which crouches this class
 * forced, so only those are released. The fixed modifier UUID lets the modifier be found, replaced
 * or removed on later ticks.
 */
package net.garvirex.body;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class LegInjuryMovementManager {

    public enum LegRestriction {
        NONE, LIMP, PRONE
    }

    /**
     * Three parts per side, so countLegFractures ranges from 0 to 6.
     */
    public static final BodyPart[] LEG_PARTS = new BodyPart[] {
            BodyPart.LEFT_LEG_1, BodyPart.LEFT_LEG_2, BodyPart.LEFT_LEG_3,
            BodyPart.RIGHT_LEG_1, BodyPart.RIGHT_LEG_2, BodyPart.RIGHT_LEG_3
    };

    /**
     * A fixed id, so the modifier added on one tick is recognised, replaced or removed on later
     * ticks.
     */
    private static final UUID SPEED_MODIFIER_ID =
            UUID.fromString("5c7a1e42-9b0f-4d1e-8a3c-7d61f0b4c9e1");

    private static final String SPEED_MODIFIER_NAME = "garvirex_leg_fracture_slowdown";

    /**
     * Players whose crouch state this class set; only these are reset when forcing stops.
     */
    private static final Set<UUID> FORCED_CROUCH = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static int countLegFractures(Player player) {
        if (player == null) return 0;
        int count = 0;
        for (BodyPart part : LEG_PARTS) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            if (data != null && data.hasInjury() && data.getInjuryType() == InjuryType.FRACTURE) {
                count++;
            }
        }
        return count;
    }

    /**
     * PRONE is checked first, so it wins when both thresholds are met. With a limp threshold of 3
     * and a prone threshold of 5, 4 fractures give LIMP.
     */
    public static LegRestriction getRestriction(Player player) {
        int fractures = countLegFractures(player);
        if (fractures >= BodyDamageConfig.LEG_FRACTURE_PRONE_THRESHOLD) return LegRestriction.PRONE;
        if (fractures >= BodyDamageConfig.LEG_FRACTURE_LIMP_THRESHOLD) return LegRestriction.LIMP;
        return LegRestriction.NONE;
    }

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) return;

        if (!BodyDamageConfig.LEG_MOVEMENT_RESTRICTION_ENABLED) {
            releaseRestrictions(player);
            return;
        }

        LegRestriction restriction = getRestriction(player);
        boolean canForce = canForceRestrictions(player);

        // Crouching is forced for any restriction and the pose only for PRONE. The speed modifier
        // is updated even when canForce is false, so a gliding or swimming player is still slowed.
        updateForcedCrouch(player, restriction != LegRestriction.NONE && canForce);
        updateForcedProne(player, restriction == LegRestriction.PRONE && canForce);
        updateSpeedModifier(player, countLegFractures(player));
    }

    /**
     * Affects only ServerPlayer instances and ignores others. Passing 0 removes the speed
     * modifier.
     */
    public static void releaseRestrictions(Player player) {
        if (player instanceof ServerPlayer sp) {
            updateForcedCrouch(sp, false);
            updateForcedProne(sp, false);
            updateSpeedModifier(sp, 0);
        }
    }

    private static boolean canForceRestrictions(Player player) {
        // Any one of these checks blocks forcing; gliding and swimming are tested through
        // CrawlingHelper.
        if (CrawlingHelper.isGliding(player)) return false;
        if (player.m_21209_()) return false;
        if (player.m_5803_()) return false;
        if (player.m_20159_()) return false;
        if (player.m_20069_() || CrawlingHelper.isSwimming(player)) return false;
        return true;
    }

    private static void updateForcedCrouch(ServerPlayer player, boolean force) {
        UUID id = player.m_20148_();
        if (force) {
            FORCED_CROUCH.add(id);
            // While forced, this is re-checked every tick, so m_20260_(true) is reapplied whenever
            // m_6144_ turns false.
            if (!player.m_6144_()) {
                player.m_20260_(true);
            }
        } else if (FORCED_CROUCH.remove(id)) {
            if (player.m_6144_()) {
                player.m_20260_(false);
            }
        }
    }

    /**
     * The swimming pose serves as forced crawling. When force is false, any non-null forced pose
     * is cleared and logged.
     */
    private static void updateForcedProne(ServerPlayer player, boolean force) {
        Pose current = player.getForcedPose();
        if (force) {
            if (current != Pose.SWIMMING) {
                player.setForcedPose(Pose.SWIMMING);
                if (BodyDamageConfig.DEBUG_LOGGING) {
                    System.out.println("[BodyDamage] Leg restriction: PRONE (forced crawling) Player="
                            + player.m_6302_() + " LegFractures=" + countLegFractures(player));
                }
            }
        } else if (current != null) {
            player.setForcedPose(null);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] Leg restriction: PRONE released Player="
                        + player.m_6302_() + " LegFractures=" + countLegFractures(player));
            }
        }
    }

    /**
     * The thresholds are checked first, then exact counts 2 and 1. With a limp threshold of 3, two
     * fractures use LEG_SPEED_MULTIPLIER_2, and zero fractures give 1.0.
     */
    public static float getSpeedMultiplier(int legFractureCount) {
        if (legFractureCount >= BodyDamageConfig.LEG_FRACTURE_PRONE_THRESHOLD) {
            return BodyDamageConfig.PRONE_SPEED_MULTIPLIER;
        }
        if (legFractureCount >= BodyDamageConfig.LEG_FRACTURE_LIMP_THRESHOLD) {
            return BodyDamageConfig.LIMP_SPEED_MULTIPLIER;
        }
        if (legFractureCount == 2) return BodyDamageConfig.LEG_SPEED_MULTIPLIER_2;
        if (legFractureCount == 1) return BodyDamageConfig.LEG_SPEED_MULTIPLIER_1;
        return 1.0F;
    }

    private static void updateSpeedModifier(ServerPlayer player, int legFractureCount) {
        AttributeInstance instance = player.m_21051_(Attributes.f_22279_);
        if (instance == null) return;

        AttributeModifier existing = instance.m_22111_(SPEED_MODIFIER_ID);
        float multiplier = getSpeedMultiplier(legFractureCount);

        // A multiplier of 1 or more means no slowdown, so the modifier is removed rather than kept
        // at zero.
        if (multiplier >= 1.0F) {
            if (existing != null) {
                instance.m_22120_(SPEED_MODIFIER_ID);
            }
            return;
        }

        // MULTIPLY_TOTAL scales the value by 1 plus the amount, so a multiplier of 0.6 gives -0.4
        // and speed times 0.6.
        double amount = multiplier - 1.0;

        if (existing == null) {
            instance.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    SPEED_MODIFIER_NAME,
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
            logRestriction(player, legFractureCount, multiplier);
        } else if (existing.m_22218_() != amount) {
            instance.m_22120_(SPEED_MODIFIER_ID);
            instance.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    SPEED_MODIFIER_NAME,
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
            logRestriction(player, legFractureCount, multiplier);
        }
    }

    private static void logRestriction(ServerPlayer player, int legFractureCount, float multiplier) {
        if (!BodyDamageConfig.DEBUG_LOGGING) return;
        System.out.println("[BodyDamage] Leg speed: x" + multiplier
                + " Player=" + player.m_6302_()
                + " LegFractures=" + legFractureCount);
    }
}
