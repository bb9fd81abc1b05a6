/*
 * Puts injuries on the player with commands or BodyDamageAPI, advances time with tick actions,
 * then reads health, an active effect's amplifier, or the pure functions of the leg and arm
 * managers. The numbers here pair with JobsTest, which shows the one-injury case of the same
 * rules.
 */
package net.garvirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.garvirex.body.ArmInjuryAttackSpeedManager;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyDamageHealthLimiter;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import net.garvirex.body.InjuryType;
import net.garvirex.body.LegInjuryMovementManager;
import net.garvirex.body.LegInjuryMovementManager.LegRestriction;

/**
 * The rules of the conditions that injuries cause: health cap, legs, arms, pain, bleeding and
 * infection.
 */
class ConditionRulesTest {

    /**
     * Gives -1 when the effect is absent, so a test can check removal as well as strength.
     */
    private static int amplifier(Host host, MobEffect effect) {
        return host.player().getActiveEffects().stream().filter(e -> e.getEffect() == effect).mapToInt(e -> e.getAmplifier()).findFirst().orElse(-1);
    }

    @Test
    void healthCapHasAFloorAndHealthComesBackToIt() {
        Host host = new Host();
        host.run("/bodydamage set body_1 fracture 100", "/bodydamage set body_2 fracture 100",
                "/bodydamage set body_3 fracture 100", "/bodydamage set body_4 fracture 100", "tick 1");
        // One full body fracture takes health from 20 to 15 in JobsTest.healthCap; four would take
        // all 20, but the cap stops at 5.
        assertEquals(5f, host.player().m_21223_());
        host.player().m_21153_(4.8f);
        host.run("tick 98");
        // Health below the floor is not raised at once: after 98 more ticks it is still 4.8, and
        // the next tick, the 100th since the injuries, brings it back to 5.
        assertEquals(4.8f, host.player().m_21223_());
        host.run("tick 1");
        assertEquals(5f, host.player().m_21223_());

        BodyPartData bite = new BodyPartData(BodyPart.HEAD_1);
        bite.setInjuryType(InjuryType.BITE);
        bite.setSeverity(50f);
        bite.setHealingProgress(0.4f);
        // A bite at half severity and 40 percent healed gives a penalty fraction of 0.03.
        assertEquals(0.03f, BodyDamageHealthLimiter.getPenaltyFraction(bite), 1e-6);
    }

    @Test
    void legThresholdsAndSpeeds() {
        // The index is the count of broken leg parts; the speed steps down at 3 and again at 5,
        // and holds between those steps.
        float[] expected = {1.0f, 0.80f, 0.65f, 0.40f, 0.40f, 0.15f, 0.15f};
        for (int count = 0; count < expected.length; count++) {
            assertEquals(expected[count], LegInjuryMovementManager.getSpeedMultiplier(count));
        }
        Host host = new Host();
        host.run("/bodydamage fracture left_leg_1", "/bodydamage fracture left_leg_2");
        assertEquals(LegRestriction.NONE, LegInjuryMovementManager.getRestriction(host.player()));
        host.run("/bodydamage fracture left_leg_3");
        assertEquals(LegRestriction.LIMP, LegInjuryMovementManager.getRestriction(host.player()));
        host.run("/bodydamage fracture right_leg_1", "/bodydamage fracture right_leg_2");
        // The restrictions step at the same counts: 3 fractures limp, and 5 force prone.
        assertEquals(LegRestriction.PRONE, LegInjuryMovementManager.getRestriction(host.player()));
    }

    @Test
    void attackSpeedHasAFloor() {
        assertEquals(1.0f, ArmInjuryAttackSpeedManager.getAttackSpeedMultiplier(0));
        assertEquals(0.6f, ArmInjuryAttackSpeedManager.getAttackSpeedMultiplier(2), 1e-6);
        assertEquals(0.35f, ArmInjuryAttackSpeedManager.getAttackSpeedMultiplier(4));
    }

    @Test
    void painGrowsWithFracturesAndAJumpNeverKills() {
        Host host = new Host();
        host.run("/bodydamage fracture left_leg_1", "/bodydamage fracture left_leg_2", "/bodydamage fracture left_leg_3", "tick 40");
        // Three leg fractures give amplifier 2, where one fracture gives 0 in
        // JobsTest.fracturePain.
        assertEquals(2, amplifier(host, MobEffects.f_19604_));
        host.player().m_21153_(1.5f);
        host.run("jump", "tick 1");
        // A jump costs 1 health, but from 1.5 health it stops at 1.0 rather than going to 0.5.
        assertEquals(1.0f, host.player().m_21223_());
        host.run("/bodydamage clearall", "tick 1");
        assertEquals(-1, amplifier(host, MobEffects.f_19604_));
    }

    @Test
    void bleedingStopsAtOneHealth() {
        Host host = new Host();
        host.bite();
        host.player().m_21153_(1.2f);
        host.run("tick 40");
        // One bleeding step takes 0.5 in JobsTest.bleeding, but here health stops at 1.0 instead
        // of 0.7 and stays there.
        assertEquals(1.0f, host.player().m_21223_());
        host.run("tick 40");
        assertEquals(1.0f, host.player().m_21223_());
    }

    @Test
    void infectionLastsWhileABiteIsLeftUnlessPermanent() {
        Host host = new Host();
        host.run("/bodydamage bite body_1");
        BodyDamageAPI.startInfection(host.player());
        host.run("tick 40");
        assertEquals(0, amplifier(host, MobEffects.f_19613_));
        // Removing the only bite ends the infection and its effect within one tick.
        host.run("/bodydamage clear body_1", "tick 1");
        assertFalse(BodyDamageAPI.isInfected(host.player()));
        assertEquals(-1, amplifier(host, MobEffects.f_19613_));

        BodyDamageAPI.startInfection(host.player());
        BodyDamageAPI.markInfectionPermanent(host.player());
        host.run("tick 1");
        // Once permanent, the infection stays even with no bite left on the body.
        assertTrue(BodyDamageAPI.isInfected(host.player()));
    }

    @Test
    void infectionStagesAddUp() {
        Host host = new Host();
        host.run("/bodydamage bite body_1");
        BodyDamageAPI.startInfection(host.player());
        host.cap().setInfectionTicks(54000);
        host.run("tick 40");
        // At this tick count four effects are active together, not just the newest stage's.
        assertEquals(2, amplifier(host, MobEffects.f_19597_));
        assertEquals(1, amplifier(host, MobEffects.f_19613_));
        assertEquals(0, amplifier(host, MobEffects.f_19612_));
        assertEquals(0, amplifier(host, MobEffects.f_19610_));
    }
}
