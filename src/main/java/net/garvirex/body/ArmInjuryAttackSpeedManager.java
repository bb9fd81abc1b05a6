/*
 * Slows a living server player's attacks in proportion to the number of fractured arm segments.
 * tick counts fractures across ARM_PARTS and turns that count into a multiplier with
 * getAttackSpeedMultiplier. It then keeps one MULTIPLY_TOTAL modifier under
 * ATTACK_SPEED_MODIFIER_ID in step with the multiplier, adding, replacing or removing it as
 * needed. MODIFIER_APPLIED records whose modifier was added by tick, and release uses it to decide
 * which players to clean up, for example when config turns the feature off.
 */
package net.garvirex.body;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Переломы в руках снижают скорость атаки (меньше {@code attack_speed} = медленнее удары).
 */
public class ArmInjuryAttackSpeedManager {

    /**
     * Three segments per arm; only these six parts count toward the slowdown.
     */
    public static final BodyPart[] ARM_PARTS = {
            BodyPart.LEFT_ARM_1, BodyPart.LEFT_ARM_2, BodyPart.LEFT_ARM_3,
            BodyPart.RIGHT_ARM_1, BodyPart.RIGHT_ARM_2, BodyPart.RIGHT_ARM_3
    };

    private static final UUID ATTACK_SPEED_MODIFIER_ID = UUID.fromString("6d8b2f53-8c1e-4e2f-9b4d-8e72c1d5af22");
    private static final String ATTACK_SPEED_MODIFIER_NAME = "garvirex_arm_fracture_attack_slowdown";
    /**
     * Holds the ids of players that got the modifier in tick. It is a concurrent set, and release
     * does nothing for ids that are not in it.
     */
    private static final Set<UUID> MODIFIER_APPLIED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static int countArmFractures(Player player) {
        if (player == null) {
            return 0;
        }
        int count = 0;
        for (BodyPart part : ARM_PARTS) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            // A part counts only if it has an injury and that injury is a fracture; other injury
            // types on an arm are ignored.
            if (data != null && data.hasInjury() && data.getInjuryType() == InjuryType.FRACTURE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Множитель скорости атаки (MULTIPLY_TOTAL): штраф за каждый перелом, не ниже минимума из конфига.
     */
    public static float getAttackSpeedMultiplier(int armFractureCount) {
        if (armFractureCount <= 0) {
            return 1.0f;
        }
        // This is a linear penalty with a floor. With a penalty of 0.15, two fractures give 1 -
        // 0.3 = 0.7, and five give 0.25, which Math.max then raises to the configured minimum if
        // that minimum is higher.
        float multiplier = 1.0f - BodyDamageConfig.ARM_ATTACK_SPEED_PENALTY_PER_FRACTURE * armFractureCount;
        return Math.max(BodyDamageConfig.ARM_ATTACK_SPEED_MIN_MULTIPLIER, multiplier);
    }

    public static void tick(ServerPlayer player) {
        if (player == null || !player.m_6084_()) {
            return;
        }

        // Switching the feature off strips any modifier this class added, so the penalty does not
        // linger.
        if (!BodyDamageConfig.ARM_ATTACK_SLOWDOWN_ENABLED) {
            release(player);
            return;
        }

        AttributeInstance attackSpeed = player.m_21051_(Attributes.f_22283_);
        if (attackSpeed == null) {
            return;
        }

        int armFractures = countArmFractures(player);
        float multiplier = getAttackSpeedMultiplier(armFractures);
        AttributeModifier existing = attackSpeed.m_22111_(ATTACK_SPEED_MODIFIER_ID);

        // A multiplier of 1 or more means the modifier must go; if none is present, nothing is
        // removed or logged.
        if (multiplier >= 1.0f) {
            if (existing != null) {
                attackSpeed.m_22120_(ATTACK_SPEED_MODIFIER_ID);
                MODIFIER_APPLIED.remove(player.m_20148_());
                if (BodyDamageConfig.DEBUG_LOGGING) {
                    System.out.println("[BodyDamage] Arm attack slowdown released Player=" + player.m_6302_() + " ArmFractures=" + armFractures);
                }
            }
            return;
        }

        // MULTIPLY_TOTAL scales the final value by (1 + amount), so the modifier carries
        // multiplier - 1; for example, 0.7 becomes -0.3.
        double amount = multiplier - 1.0;
        if (existing == null) {
            attackSpeed.m_22118_(new AttributeModifier(
                    ATTACK_SPEED_MODIFIER_ID,
                    ATTACK_SPEED_MODIFIER_NAME,
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
            MODIFIER_APPLIED.add(player.m_20148_());
            logSlowdown(player, armFractures, multiplier);
        } else if (existing.m_22218_() != amount) {
            attackSpeed.m_22120_(ATTACK_SPEED_MODIFIER_ID);
            attackSpeed.m_22118_(new AttributeModifier(
                    ATTACK_SPEED_MODIFIER_ID,
                    ATTACK_SPEED_MODIFIER_NAME,
                    amount,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
            logSlowdown(player, armFractures, multiplier);
        }
    }

    public static void release(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Removing from the set both clears the record and tells whether this class had applied
        // the modifier.
        if (!MODIFIER_APPLIED.remove(serverPlayer.m_20148_())) {
            return;
        }
        AttributeInstance attackSpeed = serverPlayer.m_21051_(Attributes.f_22283_);
        if (attackSpeed != null && attackSpeed.m_22111_(ATTACK_SPEED_MODIFIER_ID) != null) {
            attackSpeed.m_22120_(ATTACK_SPEED_MODIFIER_ID);
        }
    }

    private static void logSlowdown(ServerPlayer player, int armFractureCount, float multiplier) {
        if (!BodyDamageConfig.DEBUG_LOGGING) {
            return;
        }
        System.out.println("[BodyDamage] Arm attack speed: x" + multiplier + " Player=" + player.m_6302_() + " ArmFractures=" + armFractureCount);
    }
}
