/*
 * Follows a hit through the three choices that make an injury. DamageAnalyzer.categorize picks a
 * category from the damage source. BodyPartSelector picks a part from weighted bands that armor
 * and posture change. InjuryManager.calculateInjury picks the type and the severity delta. Each
 * random roll is scripted through Host.draws, so a case is fixed by its draws; the last tests send
 * whole hits through hurt actions and read the stored parts.
 */
package net.garvirex;

import static net.garvirex.Host.floats;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.util.FakePlayer;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyDamageConfig;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartSelector;
import net.garvirex.body.DamageAnalyzer;
import net.garvirex.body.DamageAnalyzer.DamageCategory;
import net.garvirex.body.InjuryManager;
import net.garvirex.body.InjuryType;

/**
 * The rules that turn a hit into an injury: category, body part, injury type and severity.
 */
class DamageRulesTest {

    /**
     * The given floats and ints come out first, in order, and a fresh random source takes over
     * once they run out.
     */
    private static RandomSource draws(float[] floats, int... ints) {
        return Host.draws(floats, ints, RandomSource.m_216327_());
    }

    /**
     * The draws are the floats calculateInjury asks for, in order; the 0 and 0.10f arguments stay
     * the same in every case here.
     */
    private static InjuryManager.InjuryResult hit(InjuryType current, DamageCategory category, float damage, float... draws) {
        return InjuryManager.calculateInjury(current, 0, category, damage, draws(draws), 0.10f);
    }

    @Test
    void categoriesAreCheckedInOrder() {
        ServerLevel level = new ServerLevel();
        Zombie zombie = new Zombie(level);
        assertEquals(DamageCategory.FALL, DamageAnalyzer.categorize(new DamageSource(DamageTypes.f_268671_, zombie)));
        assertEquals(DamageCategory.FALLING_BLOCK, DamageAnalyzer.categorize(new DamageSource(DamageTypes.f_268526_, zombie)));
        assertEquals(DamageCategory.BLUNT_HEAVY, DamageAnalyzer.categorize(new DamageSource(DamageTypes.EXPLOSION, zombie)));
        // A source with no entity still falls in BLUNT_HEAVY for this type.
        assertEquals(DamageCategory.BLUNT_HEAVY, DamageAnalyzer.categorize(new DamageSource(DamageTypes.f_268576_, null)));
        // The same mob attack type splits by attacker: a wolf bites or claws, a skeleton's hit
        // stays generic, and a null source also falls back to generic.
        assertEquals(DamageCategory.BITE_OR_CLAW, DamageAnalyzer.categorize(new DamageSource(DamageTypes.MOB_ATTACK, new Wolf(level))));
        assertEquals(DamageCategory.GENERIC_HIT, DamageAnalyzer.categorize(new DamageSource(DamageTypes.MOB_ATTACK, new Skeleton(level))));
        assertEquals(DamageCategory.GENERIC_HIT, DamageAnalyzer.categorize(null));
    }

    @Test
    void armorShiftsTheWeightsAndTheBiteChance() {
        Host host = new Host();
        // Without armor a roll of 8 of 100 lands in the body band.
        assertEquals(BodyPart.BODY_1, BodyPartSelector.selectTargetPart(host.player(), DamageCategory.GENERIC_HIT, draws(floats(), 8, 0)));
        host.run("armor chest minecraft:diamond_chestplate", "armor legs minecraft:iron_leggings");
        assertEquals(7.4f, BodyPartSelector.getArmorValue(host.player(), BodyPart.BodyGroup.BODY), 1e-5);
        // With 7.4 armor the factor is 1 - 0.9 × 7.4 / 8 = 0.1675, so the body band keeps about a
        // sixth of its weight.
        assertEquals(1f - 0.9f * 7.4f / 8f, BodyPartSelector.getArmorWeightFactor(host.player(), BodyPart.BodyGroup.BODY), 1e-5);
        // Body 45 shrinks to 8 of 44, so the same roll now hits an arm.
        assertEquals(BodyPart.LEFT_ARM_1, BodyPartSelector.selectTargetPart(host.player(), DamageCategory.GENERIC_HIT, draws(floats(), 8, 0)));
        // Armor on the body switches its bite chance to the armored value, while the bare head
        // keeps the plain one.
        assertEquals(BodyDamageConfig.BITE_CHANCE_ARMORED, BodyPartSelector.getBiteChance(host.player(), BodyPart.BodyGroup.BODY));
        assertEquals(BodyDamageConfig.BITE_CHANCE, BodyPartSelector.getBiteChance(host.player(), BodyPart.BodyGroup.HEAD));
    }

    @Test
    void crawlingUsesItsOwnTable() {
        Host host = new Host();
        // The swimming flag plus one tick puts the player in the crawling posture, whose table
        // maps roll 40 to the head and roll 98 to a right leg.
        host.run("flag swimming on", "tick 1");
        assertEquals(BodyPart.HEAD_1, BodyPartSelector.selectTargetPart(host.player(), DamageCategory.GENERIC_HIT, draws(floats(), 40, 0)));
        assertEquals(BodyPart.RIGHT_LEG_1, BodyPartSelector.selectTargetPart(host.player(), DamageCategory.GENERIC_HIT, draws(floats(), 98, 0)));
        // A falling block ignores the posture and hits the upper head.
        assertEquals(BodyPart.HEAD_2, BodyPartSelector.selectTargetPart(host.player(), DamageCategory.FALLING_BLOCK, draws(floats(), 1)));
    }

    @Test
    void legMirrorAndUnbrokenLegs() {
        Host host = new Host();
        assertEquals(BodyPart.RIGHT_LEG_2, BodyPartSelector.mirroredLeg(BodyPart.LEFT_LEG_2));
        assertNull(BodyPartSelector.mirroredLeg(BodyPart.HEAD_1));
        host.run("/bodydamage fracture left_leg_1", "/bodydamage fracture left_leg_2", "/bodydamage fracture left_leg_3", "/bodydamage fracture right_leg_1");
        // With four leg parts broken, a draw of 0 lands on RIGHT_LEG_2, an unbroken part.
        assertEquals(BodyPart.RIGHT_LEG_2, BodyPartSelector.randomLegPreferUnbroken(draws(floats(), 0), host.player()));
        // A fall of 12 or more on a leg whose mirror is broken puts the second fracture on an unbroken leg.
        host.draws(floats(0.1f, 0.1f), 0, 0);
        host.run("hurt fall 12");
        assertEquals(InjuryType.FRACTURE, host.part(BodyPart.RIGHT_LEG_3).getInjuryType());
        // 36 is 3 per point of a fall of 12, the same ratio as 42 for the second leg after a fall
        // of 14 in JobsTest.injuryFromDamage.
        assertEquals(36f, host.part(BodyPart.RIGHT_LEG_3).getSeverity());
    }

    @Test
    void escalationKeepsTheWorseType() {
        // A bite does not lower a fracture here, but it raises a scratch to a bite.
        assertEquals(InjuryType.FRACTURE, hit(InjuryType.FRACTURE, DamageCategory.BITE_OR_CLAW, 2f, 0.0f).type);
        assertEquals(InjuryType.BITE, hit(InjuryType.SCRATCH, DamageCategory.BITE_OR_CLAW, 2f, 0.0f).type);
        // An existing bite is kept against a generic hit.
        assertEquals(InjuryType.BITE, hit(InjuryType.BITE, DamageCategory.GENERIC_HIT, 2f, 0.5f).type);
        // Heavy blunt damage of 7 turns an open wound into a fracture.
        assertEquals(InjuryType.FRACTURE, hit(InjuryType.OPEN_WOUND, DamageCategory.BLUNT_HEAVY, 7f).type);
    }

    @Test
    void openWoundNeedsTheDamageAndItsOwnDraw() {
        // With a first draw of 0.0 and 3 damage, a second draw of 0.34 gives an open wound and
        // 0.35 gives a bite, so the cut lies between them.
        assertEquals(InjuryType.OPEN_WOUND, hit(InjuryType.NONE, DamageCategory.BITE_OR_CLAW, 3f, 0.0f, 0.34f).type);
        assertEquals(InjuryType.BITE, hit(InjuryType.NONE, DamageCategory.BITE_OR_CLAW, 3f, 0.0f, 0.35f).type);
        // At 2.9 damage even a second draw of 0.0 gives a bite.
        assertEquals(InjuryType.BITE, hit(InjuryType.NONE, DamageCategory.BITE_OR_CLAW, 2.9f, 0.0f, 0.0f).type);
        // After a first draw of 0.5, a second draw of 0.14 still opens a wound.
        assertEquals(InjuryType.OPEN_WOUND, hit(InjuryType.NONE, DamageCategory.BITE_OR_CLAW, 3f, 0.5f, 0.14f).type);
    }

    @Test
    void severityDeltaAndMisses() {
        assertEquals(5, hit(InjuryType.NONE, DamageCategory.GENERIC_HIT, 0.5f, 0.5f).severityDelta);
        assertEquals(24, hit(InjuryType.NONE, DamageCategory.GENERIC_HIT, 4f, 0.5f, 0.9f).severityDelta);
        // A draw of 0.9 here misses: the scratch stays and severity does not change.
        InjuryManager.InjuryResult miss = hit(InjuryType.SCRATCH, DamageCategory.GENERIC_HIT, 2f, 0.9f);
        assertEquals(InjuryType.SCRATCH, miss.type);
        assertEquals(0, miss.severityDelta);
        assertEquals(InjuryType.FRACTURE, hit(InjuryType.NONE, DamageCategory.GENERIC_HIT, 7f, 0.3f).type);
    }

    @Test
    void severityAddsUpToOneHundred() {
        Host host = new Host();
        BodyDamageAPI.applyDamage(host.player(), BodyPart.BODY_3, InjuryType.SCRATCH, 80f);
        BodyDamageAPI.applyDamage(host.player(), BodyPart.BODY_3, InjuryType.SCRATCH, 30f);
        // Severity adds up but stops at 100, so 80 plus 30 gives 100, not 110.
        assertEquals(100f, host.part(BodyPart.BODY_3).getSeverity());
    }

    @Test
    void hitsThatDoNotInjure() {
        Host host = new Host();
        host.run("hurt generic 0.9");
        // No line in the list starts with "- ", so a hit of 0.9 left no injury.
        assertFalse(host.run("/bodydamage list").contains("- "));
        FakePlayer fake = new FakePlayer((ServerLevel) host.player().m_9236_(), "Fake");
        fake.m_6469_(new DamageSource(DamageTypes.f_268671_, null), 14f);
        for (BodyPart part : BodyPart.values()) {
            // A fake player takes the fall damage without any part getting an injury.
            assertFalse(BodyDamageAPI.hasInjury(fake, part));
        }
        // A fall under 12 breaks one leg only.
        host.draws(floats(0.1f, 0.0f), 0);
        host.run("hurt fall 11");
        assertFalse(host.part(BodyPart.RIGHT_LEG_1).hasInjury());
    }
}
