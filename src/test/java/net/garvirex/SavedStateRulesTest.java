/*
 * Checks that a BodyPartData and a whole BodyDamageCapability come back unchanged after being
 * written to NBT, encoded to bytes and read again, by comparing the written tags as strings. The
 * second test also feeds deserializeNBT a hand-built parts list, to show which state a read
 * replaces, which it leaves alone and which it resets.
 */
package net.garvirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.garvirex.body.BodyDamageCapability;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import net.garvirex.body.InjuryType;
import net.garvirex.init.GarvirexModItems;

/**
 * What a body part and the whole capability save, and how they read it back.
 */
class SavedStateRulesTest {

    @Test
    void partRoundTrip() {
        // A Host is built before any GarvirexModItems entry is read. The capability test below
        // reads no item and builds none.
        new Host();
        BodyPartData data = new BodyPartData(BodyPart.LEFT_ARM_3);
        data.setInjuryType(InjuryType.OPEN_WOUND);
        data.setSeverity(33f);
        data.setHealingProgress(0.25f);
        data.setTreated(true);
        data.setTreatmentTimer(7);
        data.setBleeding(true);
        data.setTreatmentItem(GarvirexModItems.PLASTER.get());
        data.setInjuryRotation(12f);
        BodyPartData read = new BodyPartData(BodyPart.LEFT_ARM_3);
        // Going through NbtIo bytes, not just the tag object, checks that every value written also
        // survives binary encoding.
        read.readNBT(NbtIo.fromBytes(NbtIo.toBytes(data.writeNBT())));
        // Both objects are written again and their strings compared, so a field that writeNBT
        // saves but readNBT ignores would make the two strings differ.
        assertEquals(data.writeNBT().toString(), read.writeNBT().toString());
        // The item is checked on its own, so the lookup must resolve back to the same registered
        // PLASTER.
        assertEquals(GarvirexModItems.PLASTER.get(), read.getTreatmentItem());

        data.setTreatmentItem(null);
        // With no item set, the treatmentItem key holds an empty string, and reading that back
        // gives a null item.
        assertEquals("", data.writeNBT().m_128461_("treatmentItem"));
        read.readNBT(data.writeNBT());
        assertNull(read.getTreatmentItem());
    }

    @Test
    void capabilitySkipsUnknownPartsAndKeepsMissingOnes() {
        BodyDamageCapability cap = new BodyDamageCapability();
        cap.setInjury(BodyPart.BODY_5, InjuryType.FRACTURE, 40f);
        cap.startInfection();
        cap.setInfectionTicks(300);
        BodyDamageCapability copy = new BodyDamageCapability();
        copy.deserializeNBT(NbtIo.fromBytes(NbtIo.toBytes(cap.serializeNBT())));
        assertEquals(cap.serializeNBT().toString(), copy.serializeNBT().toString());

        CompoundTag nose = new CompoundTag();
        nose.m_128359_("part", "NOSE");
        nose.m_128359_("injury", "BITE");
        CompoundTag head = new BodyPartData(BodyPart.HEAD_4).writeNBT();
        head.m_128359_("injury", "GASH");
        ListTag parts = new ListTag();
        parts.add(nose);
        parts.add(head);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("parts", parts);
        // HEAD_4 gets a SCRATCH first, so the read below can be seen to replace it.
        copy.setInjury(BodyPart.HEAD_4, InjuryType.SCRATCH, 5f);
        copy.deserializeNBT(tag);
        // BODY_5 has no entry in the list and keeps the FRACTURE from the earlier read, so parts
        // missing from the tag are left as they were.
        assertEquals(InjuryType.FRACTURE, copy.getInjury(BodyPart.BODY_5));
        // The HEAD_4 entry carries GASH as its injury, yet the part ends as NONE rather than the
        // SCRATCH set just before, so a listed entry replaces that part's state.
        assertEquals(InjuryType.NONE, copy.getInjury(BodyPart.HEAD_4));
        // The tag holds no infection entries, yet the infection copied from cap is gone and its
        // ticks are 0. Unlike missing parts, missing infection state is reset.
        assertTrue(!copy.isInfected() && copy.getInfectionTicks() == 0);
    }
}
