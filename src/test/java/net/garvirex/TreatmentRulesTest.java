/*
 * Checks which of the bandage, plaster and cloth items TreatmentManager accepts for each injury
 * type, and that a wrong item or a second treatment is refused. It also checks how treating a
 * bitten part depends on how long the infection has run. treatedAt builds the shared setup: two
 * bites, a started infection set to a chosen tick count, then a bandage on BODY_1. The last two
 * tests change only that count, either side of 12000.
 */
package net.garvirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyPart;
import net.garvirex.body.InjuryType;
import net.garvirex.body.TreatmentManager;
import net.garvirex.init.GarvirexModItems;

/**
 * Which item treats which injury, and what a treated bite does to the infection.
 */
class TreatmentRulesTest {

    /**
     * Wraps the item in a new stack so the assertions can name items alone.
     */
    private static boolean treats(InjuryType injury, Item item) {
        return TreatmentManager.isCorrectTreatmentItem(injury, new ItemStack(item));
    }

    @Test
    void treatmentItemsPerInjury() {
        new Host();
        Item bandage = GarvirexModItems.BANDAGE.get(), plaster = GarvirexModItems.PLASTER.get(), cloth = GarvirexModItems.CLOTH.get();
        // SCRATCH takes either bandage or plaster. BITE and OPEN_WOUND take a bandage, while a
        // plaster on a bite and a cloth on an open wound are rejected.
        assertTrue(treats(InjuryType.SCRATCH, bandage) && treats(InjuryType.SCRATCH, plaster));
        assertTrue(treats(InjuryType.BITE, bandage) && treats(InjuryType.OPEN_WOUND, bandage));
        assertFalse(treats(InjuryType.BITE, plaster) || treats(InjuryType.OPEN_WOUND, cloth));
        // FRACTURE takes cloth but not a bandage, and NONE is not treated by a bandage.
        assertTrue(treats(InjuryType.FRACTURE, cloth));
        assertFalse(treats(InjuryType.FRACTURE, bandage) || treats(InjuryType.NONE, bandage));
        // Although plaster also treats a scratch, the one required item reported for SCRATCH is
        // the bandage.
        assertEquals(bandage, TreatmentManager.getRequiredTreatmentItem(InjuryType.SCRATCH));
    }

    @Test
    void wrongItemAndSecondTreatmentAreRefused() {
        Host host = new Host();
        host.run("/bodydamage fracture left_arm_2");
        ItemStack bandage = new ItemStack(GarvirexModItems.BANDAGE.get());
        // A bandage is not a fracture item, so startTreatment returns false and the part stays
        // untreated.
        assertFalse(TreatmentManager.startTreatment(host.player(), BodyPart.LEFT_ARM_2, bandage));
        assertFalse(host.part(BodyPart.LEFT_ARM_2).isTreated());
        // Two cloths are given and one is placed. Placing a cloth again must answer refused.
        host.run("give garvirex:cloth 2", "key y", "place 11 garvirex:cloth");
        assertEquals("refused\n", host.run("place 11 garvirex:cloth"));
        assertEquals(1, host.player().m_150109_().m_8020_(0).m_41613_());
    }

    /** Two bitten parts, an infection at the given tick, and BODY_1 treated with a bandage. */
    private static Host treatedAt(int infectionTicks) {
        Host host = new Host();
        host.run("/bodydamage bite body_1", "/bodydamage bite body_2");
        BodyDamageAPI.startInfection(host.player());
        // The ticks are set before startTreatment because the result depends on the count at that
        // moment, as the two tests below show.
        host.cap().setInfectionTicks(infectionTicks);
        assertTrue(TreatmentManager.startTreatment(host.player(), BodyPart.BODY_1, new ItemStack(GarvirexModItems.BANDAGE.get())));
        return host;
    }

    @Test
    void infectionWindowIsInclusive() {
        // At exactly 12000 ticks the bandage still neutralizes the infection and does not make it
        // permanent, so the window includes its end.
        Host host = treatedAt(12000);
        assertTrue(host.cap().isInfectionNeutralized());
        assertFalse(host.cap().isInfectionPermanent());
    }

    @Test
    void lateTreatmentMakesTheInfectionPermanent() {
        // One tick more, 12001, and the same treatment marks the infection permanent instead.
        Host host = treatedAt(12001);
        assertTrue(host.cap().isInfectionPermanent());
        // A later treatment in time cannot undo it.
        host.cap().setInfectionTicks(10);
        TreatmentManager.startTreatment(host.player(), BodyPart.BODY_2, new ItemStack(GarvirexModItems.BANDAGE.get()));
        // Treating BODY_2 with the ticks wound back to 10 does not neutralize an infection that is
        // already permanent.
        assertFalse(host.cap().isInfectionNeutralized());
        // Even after clearall and one more tick, the player is still infected.
        host.run("/bodydamage clearall", "tick 1");
        assertTrue(BodyDamageAPI.isInfected(host.player()));
    }
}
