/*
 * Hooks Forge server events to keep each player's body-damage state attached, carried across
 * clones and synced to the client. A capability is added to every player entity. On clone its
 * state is copied, and on login, respawn, dimension change and clone it is sent to the client.
 * Each server tick drives the injury managers for real players. Players in the monster role have
 * their movement, attack-speed and pain effects released instead, and logout releases the same
 * effects.
 */
package net.garvirex.body;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BodyDamageEvents {

    /**
     * Every player carries the body-damage state, saved with the player under garvirex:body_damage.
     */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(new ResourceLocation("garvirex", "body_damage"), new BodyDamageCapability());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player clone = event.getEntity();

        // Clones not caused by death always copy the state. Death clones copy only when
        // KEEP_INJURIES_AFTER_DEATH is true; otherwise the clone keeps its freshly attached
        // capability.
        if (!event.isWasDeath() || BodyDamageConfig.KEEP_INJURIES_AFTER_DEATH) {
            // After a death the original's capabilities are invalidated; they are revived only
            // for this read.
            original.reviveCaps();
            BodyDamageCapability orig = BodyDamageAPI.getCapability(original).orElse(null);
            if (orig != null) {
                BodyDamageCapability target = BodyDamageAPI.getCapability(clone).orElse(null);
                if (target != null) {
                    target.copyFrom(orig);
                }
            }
            // Invalidating again after the copy returns the original's capabilities to the state
            // they were in before reviveCaps.
            original.invalidateCaps();
        }

        // The sync is sent whether or not anything was copied, so the client receives either the
        // carried-over or the fresh state.
        if (clone instanceof ServerPlayer serverPlayer) {
            BodyDamageSyncPacket.sendToPlayer(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BodyDamageSyncPacket.sendToPlayer(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BodyDamageSyncPacket.sendToPlayer(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerDimChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BodyDamageSyncPacket.sendToPlayer(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in both START and END phases, so returning on START keeps each
        // manager to one run per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // FakePlayer extends ServerPlayer, so it passes the previous check and must be excluded
        // here.
        if (serverPlayer instanceof FakePlayer) {
            return;
        }
        if (!serverPlayer.m_6084_()) {
            return;
        }

        // This runs every tick while the role holds, so effects applied before the switch are
        // lifted, and no injury processing runs for these players.
        if (BodyDamageAPI.isMonsterRole(serverPlayer)) {
            LegInjuryMovementManager.releaseRestrictions(serverPlayer);
            ArmInjuryAttackSpeedManager.release(serverPlayer);
            FracturePainManager.clear(serverPlayer);
            return;
        }

        // The managers run in this fixed order each tick, with treatment first and infection last.
        TreatmentManager.tick(serverPlayer);
        BodyDamageHealthLimiter.tick(serverPlayer);
        LegInjuryMovementManager.tick(serverPlayer);
        ArmInjuryAttackSpeedManager.tick(serverPlayer);
        FracturePainManager.tick(serverPlayer);
        BleedingManager.tick(serverPlayer);
        InfectionManager.tick(serverPlayer);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Logout releases the same three effects as the monster-role branch, and also gives
            // the health limiter its own logout handling.
            BodyDamageHealthLimiter.onPlayerLogout(serverPlayer);
            LegInjuryMovementManager.releaseRestrictions(serverPlayer);
            ArmInjuryAttackSpeedManager.release(serverPlayer);
            FracturePainManager.clear(serverPlayer);
        }
    }
}
