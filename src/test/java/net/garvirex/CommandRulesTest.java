/*
 * Runs /bodydamage through Host.run and compares the exact console text for errors, the permission
 * refusal and suggestions. It then reads HEAD_1 back to see what each command changed.
 */
package net.garvirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import net.garvirex.body.BodyPart;
import net.garvirex.body.InjuryType;

/**
 * The command's arguments, bounds, permission and suggestions.
 */
class CommandRulesTest {

    @Test
    void badArguments() {
        Host host = new Host();
        assertEquals("failed: Unknown body part: nose\n", host.run("/bodydamage set nose bite"));
        // Positions count from after the slash: "bodydamage set head_1 bite" plus its trailing
        // space is 27 characters, so the error points at the number.
        assertEquals("Float must not be more than 100.0, found 150.0 at position 27: ...ad_1 bite <--[HERE]\n",
                host.run("/bodydamage set head_1 bite 150"));
        assertEquals("Float must not be less than 0.0, found -1.0 at position 27: ...ad_1 bite <--[HERE]\n",
                host.run("/bodydamage set head_1 bite -1"));
        assertFalse(host.part(BodyPart.HEAD_1).hasInjury());
        host.run("/bodydamage set head_1 scratch");
        // With no severity given, set uses 1.
        assertEquals(1f, host.part(BodyPart.HEAD_1).getSeverity());
        host.run("/bodydamage set head_1 gash 50");
        // An unknown type name leaves HEAD_1 at NONE, so the earlier scratch does not survive it.
        assertEquals(InjuryType.NONE, host.part(BodyPart.HEAD_1).getInjuryType());
    }

    @Test
    void operatorsOnly() {
        Host host = new Host();
        host.player().permissionLevel = 0;
        assertEquals("Unknown or incomplete command, see below for error at position 0: <--[HERE]\n", host.run("/bodydamage list"));
    }

    @Test
    void suggestions() {
        Host host = new Host();
        assertEquals("[BITE]\n", host.run("suggest /bodydamage set head_1 b"));
        assertEquals("[bite, clear, clearall, fracture, list, scratch, set]\n", host.run("suggest /bodydamage "));
        // "le" is matched at the start of the name and after each underscore, so RIGHT_LEG_1
        // counts through LEG while RIGHT_ARM_1 does not.
        assertEquals("[LEFT_ARM_1, LEFT_ARM_2, LEFT_ARM_3, LEFT_LEG_1, LEFT_LEG_2, LEFT_LEG_3, RIGHT_LEG_1, RIGHT_LEG_2, RIGHT_LEG_3]\n", host.run("suggest /bodydamage clear le"));
    }
}
