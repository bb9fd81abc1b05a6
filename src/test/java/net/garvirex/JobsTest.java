/*
 * Runs each feature end to end through Host. Console actions play the player and the admin, and
 * tick actions advance time. The tests then read registries, attributes, effects, health, body
 * part data, and the printed render and entity lists. Scripted draws fix every random choice a
 * case depends on, and the numbers here are the one-injury side of the rules checked in
 * ConditionRulesTest and DamageRulesTest.
 */
package net.garvirex;

import static net.garvirex.Host.floats;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.garvirex.body.BodyDamageAPI;
import net.garvirex.body.BodyPart;
import net.garvirex.body.BodyPartData;
import net.garvirex.body.InjuryType;
import net.garvirex.client.GarvirexClientSetup;
import net.garvirex.client.gui.GuiplayerhpScreen;
import net.garvirex.init.GarvirexModItems;
import net.garvirex.registry.GarvirexMenus;
import net.garvirex.world.inventory.MedicalSlot;
import org.lwjgl.glfw.GLFW;

/**
 * One test for each thing the mod offers, each run the way a player or an admin runs it.
 */
class JobsTest {

    /**
     * The attribute's current value with its modifiers applied, as the injury managers change it.
     */
    private static double value(ServerPlayer player, Attribute attribute) {
        return player.m_21051_(attribute).getValue();
    }

    /**
     * The first active instance of the effect, or null when the player has none.
     */
    private static MobEffectInstance effect(ServerPlayer player, MobEffect effect) {
        return player.getActiveEffects().stream().filter(e -> e.getEffect() == effect).findFirst().orElse(null);
    }

    @Test
    void load() {
        Host host = new Host();
        Item bandage = GarvirexModItems.BANDAGE.get();
        assertEquals(bandage, ForgeRegistries.ITEMS.getValue(new ResourceLocation("garvirex:bandage")));
        // The mod's tab holds exactly these three items, in this order, and every other tab is
        // left empty.
        assertEquals(List.of(bandage, GarvirexModItems.PLASTER.get(), GarvirexModItems.CLOTH.get()),
                ModLoader.load().tabContents.get(CreativeModeTabs.f_256839_));
        ModLoader.load().tabContents.forEach((tab, items) -> assertTrue(tab == CreativeModeTabs.f_256839_ || items.isEmpty()));
        assertEquals(GarvirexMenus.GUI_PLAYER_HP.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("garvirex:guiplayerhp")));
        assertNotNull(MenuScreens.getConstructor(GarvirexMenus.GUI_PLAYER_HP.get()));
        assertTrue(KeyMapping.getAll().contains(GarvirexClientSetup.OPEN_PLAYER_HP));
        assertEquals(GLFW.GLFW_KEY_Y, GarvirexClientSetup.OPEN_PLAYER_HP.getKey());
        // host.started is the output printed at start-up; the ids follow the order in which the
        // two packets were registered.
        assertTrue(host.started.contains("channel garvirex:garvirex: 0 BodyDamageSyncPacket, 1 OpenplayerhpMessage"), host.started);
        assertTrue(BodyDamageAPI.BODY_DAMAGE_CAPABILITY.isRegistered());
        // The capability is both registered and attached to the player.
        assertTrue(BodyDamageAPI.getCapability(host.player()).isPresent());
    }

    @Test
    void injuryFromDamage() {
        Host host = new Host();
        host.draws(floats(0.1f, 0.1f), 0);
        host.run("hurt fall 14");
        assertEquals(InjuryType.FRACTURE, host.part(BodyPart.LEFT_LEG_1).getInjuryType());
        // A fall of 14 with these draws breaks the left leg at 84 and its mirror at 42, half as
        // much.
        assertEquals(84f, host.part(BodyPart.LEFT_LEG_1).getSeverity());
        assertEquals(InjuryType.FRACTURE, host.part(BodyPart.RIGHT_LEG_1).getInjuryType());
        assertEquals(42f, host.part(BodyPart.RIGHT_LEG_1).getSeverity());

        host.bite();
        BodyPartData body = host.part(BodyPart.BODY_1);
        assertEquals(InjuryType.BITE, body.getInjuryType());
        // The zombie's bite puts 30 severity on BODY_1, starts bleeding and starts the infection.
        assertEquals(30f, body.getSeverity());
        assertTrue(body.isBleeding());
        assertTrue(BodyDamageAPI.isInfected(host.player()));
    }

    @Test
    void command() {
        Host host = new Host();
        assertEquals("HEAD_1 is now BITE\n", host.run("/bodydamage set head_1 bite 40"));
        assertEquals(40f, host.part(BodyPart.HEAD_1).getSeverity());
        assertEquals("Injuries:\n- HEAD_1: BITE\n", host.run("/bodydamage list"));
        assertEquals("failed: Unknown body part: nose\n", host.run("/bodydamage clear nose"));
        assertEquals("[HEAD_1, HEAD_2, HEAD_3, HEAD_4]\n", host.run("suggest /bodydamage set HE"));
        // Clearing the only injury leaves the list with the No injuries line.
        assertEquals("HEAD_1 cleared\nInjuries:\nNo injuries\n", host.run("/bodydamage clear head_1", "/bodydamage list"));
    }

    @Test
    void treatmentHeals() {
        Host host = new Host();
        // Slot 4 is BODY_1's slot in the menu, so a bandage placed there treats the scratch.
        host.run("/bodydamage scratch body_1", "give garvirex:bandage", "key y", "place 4 garvirex:bandage", "tick 20");
        // 20 ticks give 20 / 1200 of the healing, so a treated scratch heals in 1200 ticks, as the
        // next two lines show.
        assertEquals(20f / 1200f, host.part(BodyPart.BODY_1).getHealingProgress(), 1e-6);
        host.run("tick 1200");
        assertFalse(host.part(BodyPart.BODY_1).hasInjury());
    }

    @Test
    void healthCap() {
        Host host = new Host();
        host.run("/bodydamage set body_1 fracture 100", "tick 1");
        // A full body fracture lowers the cap from 20 to 15.
        assertEquals(15f, host.player().m_21223_());
    }

    @Test
    void legFractures() {
        Host host = new Host();
        host.run("/bodydamage fracture left_leg_1", "/bodydamage fracture left_leg_2", "/bodydamage fracture left_leg_3", "tick 1");
        assertTrue(host.player().m_6144_());
        // Three leg fractures scale the base speed of 0.1, which is restored on the last line, by
        // 0.40 to give 0.04.
        assertEquals(0.04, value(host.player(), Attributes.f_22279_), 1e-6);
        host.run("/bodydamage fracture right_leg_1", "/bodydamage fracture right_leg_2", "tick 1");
        assertEquals(Pose.SWIMMING, host.player().getForcedPose());
        // Five fractures force the swimming pose and scale speed by 0.15: 0.1 × 0.15 = 0.015.
        assertEquals(0.015, value(host.player(), Attributes.f_22279_), 1e-6);
        host.run("flag in_water on", "tick 1");
        // In water, both the forced pose and the m_6144_ state set at three fractures are dropped.
        assertNull(host.player().getForcedPose());
        assertFalse(host.player().m_6144_());
        host.run("flag in_water off", "/bodydamage clearall", "tick 1");
        assertEquals(0.1, value(host.player(), Attributes.f_22279_), 1e-9);
    }

    @Test
    void armFractures() {
        Host host = new Host();
        host.run("/bodydamage fracture left_arm_1", "/bodydamage fracture right_arm_1", "tick 1");
        // Two arm fractures scale the attack speed by 0.6: 4.0 × 0.6 = 2.4.
        assertEquals(2.4, value(host.player(), Attributes.f_22283_), 1e-6);
    }

    @Test
    void fracturePain() {
        Host host = new Host();
        host.run("/bodydamage fracture left_leg_1", "tick 40");
        assertEquals(0, effect(host.player(), MobEffects.f_19604_).getAmplifier());
        float before = host.player().m_21223_();
        host.run("jump", "tick 1");
        // With a fractured leg, a jump costs exactly 1 health.
        assertEquals(before - 1.0f, host.player().m_21223_(), 1e-5);
    }

    @Test
    void bleeding() {
        Host host = new Host();
        host.bite();
        host.run("tick 40");
        // The bite's 5 damage takes health from 20 to 15, and 40 ticks of bleeding take 0.5 more.
        assertEquals(14.5f, host.player().m_21223_());
    }

    @Test
    void infection() {
        Host host = new Host();
        host.bite();
        host.run("tick 40");
        assertNotNull(effect(host.player(), MobEffects.f_19613_));
        ServerPlayer infected = host.player();
        // One tick after this count the infection kills the player.
        host.cap().setInfectionTicks(71999);
        // The killing blow lands on the head, not on the bitten part.
        host.draws(new float[0], 99);
        assertTrue(host.run("tick 1").contains("Player1 died and respawns"));
        ServerPlayer respawned = host.player();
        assertNotSame(infected, respawned);
        // The bite stays on BODY_1 after respawn, but the infection does not.
        assertEquals(InjuryType.BITE, host.part(BodyPart.BODY_1).getInjuryType());
        assertFalse(BodyDamageAPI.isInfected(respawned));
        assertFalse(host.run("tick 5").contains("died"));
        // Five more ticks cause no second death, and the player object stays the same.
        assertSame(respawned, host.player());
    }

    @Test
    void healthScreen() {
        Host host = new Host();
        // Slot 0 is HEAD_1's, so the bandage goes on the scratched head.
        host.run("/bodydamage scratch head_1", "give garvirex:bandage", "key y", "place 0 garvirex:bandage");
        GuiplayerhpScreen screen = assertInstanceOf(GuiplayerhpScreen.class, Minecraft.m_91087_().f_91080_);
        // The first 22 menu slots, one per body part, are all medical slots.
        assertTrue(screen.m_6262_().f_38839_.subList(0, 22).stream().allMatch(slot -> slot instanceof MedicalSlot));
        // With the mouse at 112,43, the render output lists each draw call with its position.
        String drawn = host.run("render 112 43");
        assertTrue(drawn.contains("blit garvirex:textures/screens/guiplayerhp.png at 85,37 size 256x166"), drawn);
        assertTrue(drawn.contains("blit garvirex:textures/screens/head_orange.png at 110,41"), drawn);
        // The scratch icon sits 2 pixels right of and below HEAD_1's slot at 27,6.
        assertTrue(drawn.contains("blit garvirex:textures/screens/scratch.png at 29,8 size 11x11"), drawn);
        assertTrue(drawn.contains("text \"Healing: 0%\" at 37,14"), drawn);
        assertTrue(drawn.contains("text \"Fracture\" at 112,28"), drawn);
        assertFalse(drawn.contains("(missing)"), drawn);
    }

    @Test
    void treatmentInScreen() {
        Host host = new Host();
        host.bite();
        host.run("give garvirex:bandage 3", "give garvirex:cloth", "key y");
        // Cloth is refused in the bitten part's slot, while the bandage is taken.
        assertEquals("refused\n", host.run("place 4 garvirex:cloth"));
        assertEquals("placed\n", host.run("place 4 garvirex:bandage"));
        BodyPartData body = host.part(BodyPart.BODY_1);
        assertTrue(body.isTreated());
        assertFalse(body.isBleeding());
        assertEquals(GarvirexModItems.BANDAGE.get(), body.getTreatmentItem());
        // The same placement stops the bleeding, records the bandage as the treatment and
        // neutralizes the infection.
        assertTrue(host.cap().isInfectionNeutralized());
        assertEquals(2, host.player().m_150109_().m_8020_(0).m_41613_());
        // One bandage left the inventory stack of 3 and now sits in menu slot 4.
        assertEquals(GarvirexModItems.BANDAGE.get(), host.player().containerMenu.f_38839_.get(4).m_7993_().m_41720_());
        host.run("tick 1");
        // A neutralized infection ends on the next tick.
        assertFalse(BodyDamageAPI.isInfected(host.player()));
    }

    @Test
    void sync() {
        Host host = new Host();
        host.run("/bodydamage set head_1 bite 40");
        assertTrue(host.clientMatches());
        host.cap().setInfectionTicks(500);
        // Setting the ticks directly does not send a sync, so the client differs until the
        // dimension change sends one.
        assertFalse(host.clientMatches());
        host.run("dimension");
        assertTrue(host.clientMatches());
    }

    @Test
    void deathAndRespawn() {
        Host host = new Host();
        host.run("/bodydamage fracture left_arm_1");
        BodyDamageAPI.startInfection(host.player());
        ServerPlayer before = host.player();
        host.run("hurt generic 100");
        assertNotSame(before, host.player());
        assertEquals(InjuryType.FRACTURE, host.part(BodyPart.LEFT_ARM_1).getInjuryType());
        // Unlike the infection death, a plain death keeps both the fracture and the infection.
        assertTrue(BodyDamageAPI.isInfected(host.player()));
    }

    @Test
    void zombieClone() {
        Host host = new Host();
        host.bite();
        host.run("give minecraft:apple 5", "armor chest minecraft:iron_chestplate", "hurt generic 100");
        String entities = host.run("entities");
        // Dying while bitten leaves a persistent zombie that holds the player's apples and wears
        // the chestplate.
        assertTrue(entities.contains("0 Zombie MAINHAND=5 minecraft:apple CHEST=1 minecraft:iron_chestplate persistent"), entities);
        Zombie clone = (Zombie) host.player().m_9236_().getEntities().stream().filter(e -> e instanceof Zombie).findFirst().orElseThrow();
        // Rolls of 0 drop every worn item whose drop chance is above 0.
        clone.random = Host.draws(floats(0f, 0f, 0f, 0f, 0f, 0f), new int[0], clone.random);
        // Killing it drops both items, and the clone's persistent data no longer holds the
        // ZmonectorCloneItems key.
        assertEquals("dropped 5 minecraft:apple\ndropped 1 minecraft:iron_chestplate\n", host.run("kill 0"));
        assertFalse(clone.getPersistentData().contains("ZmonectorCloneItems"));
    }

    @Test
    void saveAndLoad() {
        Host host = new Host();
        host.run("/bodydamage set head_2 fracture 50");
        BodyDamageAPI.startInfection(host.player());
        ServerPlayer before = host.player();
        host.run("relog");
        assertNotSame(before, host.player());
        // A relog keeps the severity and the infection on the new player object.
        assertEquals(50f, host.part(BodyPart.HEAD_2).getSeverity());
        assertTrue(BodyDamageAPI.isInfected(host.player()));
    }

    @Test
    void logoutReleases() {
        Host host = new Host();
        host.run("/bodydamage fracture left_leg_1", "/bodydamage fracture left_leg_2", "/bodydamage fracture left_leg_3",
                "/bodydamage fracture left_arm_1", "tick 40");
        ServerPlayer old = host.player();
        assertTrue(old.m_6144_());
        host.run("relog");
        // After the relog, the old player object has no attribute modifiers, no effect and no
        // m_6144_ state left, and the new one starts with no effect.
        assertTrue(old.m_21051_(Attributes.f_22279_).getModifiers().isEmpty());
        assertTrue(old.m_21051_(Attributes.f_22283_).getModifiers().isEmpty());
        assertNull(effect(old, MobEffects.f_19604_));
        assertNull(effect(host.player(), MobEffects.f_19604_));
        assertFalse(old.m_6144_());
    }

    @Test
    void publicApi() {
        Host host = new Host();
        ServerPlayer player = host.player();
        BodyDamageAPI.applyDamage(player, BodyPart.HEAD_3, InjuryType.SCRATCH, 10f);
        // A scratch applied through the API starts bleeding, and the client copy matches right
        // away.
        assertTrue(host.part(BodyPart.HEAD_3).isBleeding());
        assertTrue(host.clientMatches());
        BodyDamageAPI.setInjury(player, BodyPart.BODY_2, InjuryType.OPEN_WOUND, 20f);
        assertEquals(InjuryType.OPEN_WOUND, BodyDamageAPI.getInjury(player, BodyPart.BODY_2));
        BodyDamageAPI.startInfection(player);
        BodyDamageAPI.markInfectionNeutralized(player);
        // Each API change is synced to the client without a tick.
        assertTrue(host.clientMatches());
        BodyDamageAPI.clearInjury(player, BodyPart.HEAD_3);
        assertFalse(BodyDamageAPI.hasInjury(player, BodyPart.HEAD_3));
        assertTrue(host.clientMatches());
    }
}
