/*
 * Chooses which body part a hit lands on. Fall damage goes to a leg and falling-block damage goes
 * to HEAD_1 or HEAD_2. All other damage picks a body group by configured weights, using separate
 * weights while the player is crawling or prone. Armor covering a group lowers its weight, though
 * a positive weight never drops below 1. A part is then drawn uniformly within the group, except
 * that legs prefer parts that are not fractured. The same per-group armor figure also decides the
 * bite chance.
 */
package net.garvirex.body;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class BodyPartSelector {

    // --- Части тела ---
    private static final BodyPart[] UPPER_HEAD_PARTS = {
            BodyPart.HEAD_1,
            BodyPart.HEAD_2
    };

    private static final BodyPart[] HEAD_PARTS = {
            BodyPart.HEAD_1, BodyPart.HEAD_2, BodyPart.HEAD_3, BodyPart.HEAD_4
    };

    private static final BodyPart[] BODY_PARTS = {
            BodyPart.BODY_1, BodyPart.BODY_2, BodyPart.BODY_3,
            BodyPart.BODY_4, BodyPart.BODY_5, BodyPart.BODY_6
    };

    private static final BodyPart[] LEFT_ARM_PARTS = {
            BodyPart.LEFT_ARM_1, BodyPart.LEFT_ARM_2, BodyPart.LEFT_ARM_3
    };

    private static final BodyPart[] RIGHT_ARM_PARTS = {
            BodyPart.RIGHT_ARM_1, BodyPart.RIGHT_ARM_2, BodyPart.RIGHT_ARM_3
    };

    private static final BodyPart[] ARM_PARTS = {
            BodyPart.LEFT_ARM_1, BodyPart.LEFT_ARM_2, BodyPart.LEFT_ARM_3,
            BodyPart.RIGHT_ARM_1, BodyPart.RIGHT_ARM_2, BodyPart.RIGHT_ARM_3
    };

    private static final BodyPart[] LEFT_LEG_PARTS = {
            BodyPart.LEFT_LEG_1, BodyPart.LEFT_LEG_2, BodyPart.LEFT_LEG_3
    };

    private static final BodyPart[] RIGHT_LEG_PARTS = {
            BodyPart.RIGHT_LEG_1, BodyPart.RIGHT_LEG_2, BodyPart.RIGHT_LEG_3
    };

    private static final BodyPart[] LEG_PARTS = {
            BodyPart.LEFT_LEG_1, BodyPart.LEFT_LEG_2, BodyPart.LEFT_LEG_3,
            BodyPart.RIGHT_LEG_1, BodyPart.RIGHT_LEG_2, BodyPart.RIGHT_LEG_3
    };

    public static BodyPart randomLeg(RandomSource rnd) {
        // This overload ignores fractures; the player-aware leg methods below prefer unbroken
        // legs.
        return LEG_PARTS[rnd.m_188503_(LEG_PARTS.length)];
    }

    public static BodyPart randomLegPreferUnbroken(RandomSource rnd, Player player, BodyPart[] pool) {
        // A null or empty pool yields null, so callers must handle a missing part.
        if (pool == null || pool.length == 0) return null;
        // Makes two passes over the pool. The first counts parts without a FRACTURE, treating a
        // part with no data as unbroken. The second walks to the idx-th such part. Example: pool
        // LEFT_LEG_1..3 with LEFT_LEG_2 fractured gives count 2. With idx 1, LEFT_LEG_1 lowers idx
        // to 0, LEFT_LEG_2 is skipped as fractured, and LEFT_LEG_3 is returned.
        int count = 0;
        for (BodyPart part : pool) {
            BodyPartData data = BodyDamageAPI.getPartData(player, part);
            if (data == null || data.getInjuryType() != InjuryType.FRACTURE) {
                count++;
            }
        }
        if (count > 0) {
            int idx = rnd.m_188503_(count);
            for (BodyPart part : pool) {
                BodyPartData data = BodyDamageAPI.getPartData(player, part);
                if (data == null || data.getInjuryType() != InjuryType.FRACTURE) {
                    if (idx == 0) return part;
                    idx--;
                }
            }
        }
        // Reached when every part in the pool is fractured, so the pick falls back to a uniform
        // draw over the whole pool.
        return pool[rnd.m_188503_(pool.length)];
    }

    /**
     * This overload and the two-argument randomLegPreferUnbroken behave identically, both drawing
     * from all six leg parts.
     */
    public static BodyPart randomLeg(RandomSource rnd, Player player) {
        return randomLegPreferUnbroken(rnd, player, LEG_PARTS);
    }

    public static BodyPart randomLegPreferUnbroken(RandomSource rnd, Player player) {
        return randomLegPreferUnbroken(rnd, player, LEG_PARTS);
    }

    /**
     * Swaps left and right leg parts at the same segment number; any part that is not a leg maps
     * to null.
     */
    public static BodyPart mirroredLeg(BodyPart part) {
        if (part == null) return null;
        return switch (part) {
            case LEFT_LEG_1 -> BodyPart.RIGHT_LEG_1;
            case LEFT_LEG_2 -> BodyPart.RIGHT_LEG_2;
            case LEFT_LEG_3 -> BodyPart.RIGHT_LEG_3;
            case RIGHT_LEG_1 -> BodyPart.LEFT_LEG_1;
            case RIGHT_LEG_2 -> BodyPart.LEFT_LEG_2;
            case RIGHT_LEG_3 -> BodyPart.LEFT_LEG_3;
            default -> null;
        };
    }

    public static BodyPart randomHead(RandomSource rnd) {
        return HEAD_PARTS[rnd.m_188503_(HEAD_PARTS.length)];
    }

    public static BodyPart randomUpperHead(RandomSource rnd) {
        return UPPER_HEAD_PARTS[rnd.m_188503_(UPPER_HEAD_PARTS.length)];
    }

    public static BodyPart randomBody(RandomSource rnd) {
        return BODY_PARTS[rnd.m_188503_(BODY_PARTS.length)];
    }

    public static BodyPart randomArm(RandomSource rnd) {
        return ARM_PARTS[rnd.m_188503_(ARM_PARTS.length)];
    }

    /**
     * Blends slot armor into one figure per group: body is 80% chest plus 20% leggings, each arm
     * is half the chest, and each leg is 70% leggings plus 30% boots. Example: chest 8 and
     * leggings 6 give body 8 * 0.8 + 6 * 0.2 = 7.6.
     */
    public static float getArmorValue(Player player, BodyPart.BodyGroup group) {
        if (player == null || group == null) {
            return 0.0f;
        }

        return switch (group) {
            case HEAD -> armorValue(player, EquipmentSlot.HEAD);
            case BODY -> armorValue(player, EquipmentSlot.CHEST) * 0.8f
                    + armorValue(player, EquipmentSlot.LEGS) * 0.2f;
            case LEFT_ARM, RIGHT_ARM -> armorValue(player, EquipmentSlot.CHEST) * 0.5f;
            case LEFT_LEG, RIGHT_LEG -> armorValue(player, EquipmentSlot.LEGS) * 0.7f
                    + armorValue(player, EquipmentSlot.FEET) * 0.3f;
        };
    }

    public static float getArmorWeightFactor(Player player, BodyPart.BodyGroup group) {
        if (!BodyDamageConfig.ARMOR_AFFECTS_PART_SELECTION) {
            return 1.0f;
        }

        float armor = getArmorValue(player, group);
        // full is kept at 1 or more so the division never uses zero or a negative config value.
        // The factor falls linearly from 1 with no armor to 1 - ARMOR_WEIGHT_REDUCTION_MAX at full
        // coverage. Example: armor 7.6, full 20 and max 0.5 give coverage 0.38 and factor 0.81.
        float full = Math.max(1.0f, BodyDamageConfig.ARMOR_FULL_VALUE);
        float coverage = Math.max(0.0f, Math.min(1.0f, armor / full));

        return 1.0f - coverage * BodyDamageConfig.ARMOR_WEIGHT_REDUCTION_MAX;
    }

    public static float getBiteChance(Player player, BodyPart.BodyGroup group) {
        // A group armor value above 0.5 selects the armored chance; 0.5 or less uses the plain
        // chance.
        return getArmorValue(player, group) > 0.5f
                ? BodyDamageConfig.BITE_CHANCE_ARMORED
                : BodyDamageConfig.BITE_CHANCE;
    }

    private static float armorValue(Player player, EquipmentSlot slot) {
        ItemStack stack = player.m_6844_(slot);

        // Only stacks whose item is an ArmorItem add armor; any other stack gives 0.
        if (!stack.m_41619_() && stack.m_41720_() instanceof ArmorItem armor) {
            return armor.m_40404_();
        }

        return 0.0f;
    }

    private static int applyArmorWeight(Player player, BodyPart.BodyGroup group, int baseWeight) {
        // A base weight of 0 or less keeps the group out of the draw. A positive weight is scaled,
        // rounded and kept at 1 or more, so armor can shrink a group's share but never remove it.
        // Example: base 10 with factor 0.81 gives round(8.1) = 8.
        if (baseWeight <= 0) return 0;

        int weight = Math.round(baseWeight * getArmorWeightFactor(player, group));
        return Math.max(1, weight);
    }

    public static BodyPart selectTargetPart(Player player, DamageAnalyzer.DamageCategory category, RandomSource rnd) {
        // Fall and falling-block damage skip both the crawl check and the armor weighting.
        if (category == DamageAnalyzer.DamageCategory.FALL) {
            BodyPart picked = randomLeg(rnd, player);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] FALL selected part=" + picked.name());
            }
            return picked;
        }
        if (category == DamageAnalyzer.DamageCategory.FALLING_BLOCK) {
            BodyPart picked = randomUpperHead(rnd);
            if (BodyDamageConfig.DEBUG_LOGGING) {
                System.out.println("[BodyDamage] FALLING_BLOCK selected part=" + picked.name());
            }
            return picked;
        }
        if (CrawlingHelper.isCrawlingOrProne(player)) {
            return selectCrawlWeighted(player, rnd);
        }
        return selectNormalWeighted(player, rnd);
    }

    private static BodyPart selectNormalWeighted(Player player, RandomSource rnd) {
        int bodyW = applyArmorWeight(player, BodyPart.BodyGroup.BODY, BodyDamageConfig.WEIGHT_BODY);
        int armW = applyArmorWeight(player, BodyPart.BodyGroup.LEFT_ARM, BodyDamageConfig.WEIGHT_LEFT_ARM)
                + applyArmorWeight(player, BodyPart.BodyGroup.RIGHT_ARM, BodyDamageConfig.WEIGHT_RIGHT_ARM);
        int legW = applyArmorWeight(player, BodyPart.BodyGroup.LEFT_LEG, BodyDamageConfig.WEIGHT_LEFT_LEG)
                + applyArmorWeight(player, BodyPart.BodyGroup.RIGHT_LEG, BodyDamageConfig.WEIGHT_RIGHT_LEG);
        int headW = applyArmorWeight(player, BodyPart.BodyGroup.HEAD, BodyDamageConfig.WEIGHT_HEAD);

        int total = bodyW + armW + legW + headW;
        // When all weights are 0, the bound becomes 100 instead. Every band is then empty, so a
        // non-negative r fails each check and the head is picked.
        int r = rnd.m_188503_(total > 0 ? total : 100);

        // Walks bands in the order body, arms, legs, head. Example: weights 40, 20, 25 and 15 with
        // r = 65 skip body (65 ≥ 40), leaving 25. That skips arms (25 ≥ 20), leaving 5, which
        // lands in legs.
        if (r < bodyW) return randomBody(rnd);
        r -= bodyW;
        if (r < armW) return randomArm(rnd);
        r -= armW;
        if (r < legW) return randomLeg(rnd, player);
        return randomHead(rnd);
    }

    private static BodyPart selectCrawlWeighted(Player player, RandomSource rnd) {
        int bodyW = applyArmorWeight(player, BodyPart.BodyGroup.BODY, BodyDamageConfig.CRAWL_WEIGHT_BODY);
        int headW = applyArmorWeight(player, BodyPart.BodyGroup.HEAD, BodyDamageConfig.CRAWL_WEIGHT_HEAD);
        int lArmW = applyArmorWeight(player, BodyPart.BodyGroup.LEFT_ARM, BodyDamageConfig.CRAWL_WEIGHT_LEFT_ARM);
        int rArmW = applyArmorWeight(player, BodyPart.BodyGroup.RIGHT_ARM, BodyDamageConfig.CRAWL_WEIGHT_RIGHT_ARM);
        int lLegW = applyArmorWeight(player, BodyPart.BodyGroup.LEFT_LEG, BodyDamageConfig.CRAWL_WEIGHT_LEFT_LEG);
        int rLegW = applyArmorWeight(player, BodyPart.BodyGroup.RIGHT_LEG, BodyDamageConfig.CRAWL_WEIGHT_RIGHT_LEG);

        int total = bodyW + headW + lArmW + rArmW + lLegW + rLegW;
        int r = rnd.m_188503_(total > 0 ? total : 100);

        // Uses the same band walk with six separate groups in the order body, head, left arm,
        // right arm, left leg, right leg. Anything past the left-leg band goes to the right leg,
        // which is also where an all-zero total ends. Arms are drawn uniformly, without the
        // fracture check legs get.
        if (r < bodyW) return randomBody(rnd);
        r -= bodyW;
        if (r < headW) return randomHead(rnd);
        r -= headW;
        if (r < lArmW) return LEFT_ARM_PARTS[rnd.m_188503_(LEFT_ARM_PARTS.length)];
        r -= lArmW;
        if (r < rArmW) return RIGHT_ARM_PARTS[rnd.m_188503_(RIGHT_ARM_PARTS.length)];
        r -= rArmW;
        if (r < lLegW) return randomLegPreferUnbroken(rnd, player, LEFT_LEG_PARTS);
        return randomLegPreferUnbroken(rnd, player, RIGHT_LEG_PARTS);
    }
}
