// Stand-in for Minecraft 1.20.1 with Forge 47 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Holds position, pose and flags in plain fields and gathers capabilities through
 * AttachCapabilitiesEvent at construction; Forge also posts EntityConstructing before that, which
 * this stub does not.
 */
public class Entity implements ICapabilityProvider {
    public int f_19797_;
    private final UUID uuid;
    private final Level level;
    private double x, y, z;
    private float yRot, xRot;
    public Pose pose = Pose.STANDING;
    private Pose forcedPose;
    private boolean shiftKeyDown;
    protected boolean removed;
    public boolean onGround = true, inWater, swimming, passenger, visuallyCrawling;
    public Vec3 deltaMovement = Vec3.ZERO;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capsValid = true;

    /** Attaches the entity's capabilities through AttachCapabilitiesEvent, as Forge does. */
    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public void tick() {
        f_19797_++;
    }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public DamageSources m_269291_() { return level.damageSources(); }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /**
     * Sets position and rotation only; the game also records them as the previous position.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Pose m_20089_() { return forcedPose != null ? forcedPose : pose; }

    public Pose getForcedPose() { return forcedPose; }

    public void setForcedPose(Pose pose) { this.forcedPose = pose; }

    public boolean m_6047_() { return m_20089_() == Pose.CROUCHING; }

    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public boolean m_6144_() { return shiftKeyDown; }

    public boolean m_20096_() { return onGround; }

    public Vec3 m_20184_() { return deltaMovement; }

    public boolean m_20069_() { return inWater; }

    public boolean m_20159_() { return passenger; }

    public boolean m_20143_() { return visuallyCrawling; }

    public CompoundTag getPersistentData() { return persistentData; }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public java.util.Set<ResourceLocation> getCapabilityKeys() { return capabilities.keySet(); }

    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    /** Each serializable capability under its key, as Forge saves them with the entity. */
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s) tag.m_128365_(key.toString(), s.serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> s && tag.contains(key.toString())) {
                ((INBTSerializable<Tag>) s).deserializeNBT(tag.get(key.toString()));
            }
        });
    }
}
