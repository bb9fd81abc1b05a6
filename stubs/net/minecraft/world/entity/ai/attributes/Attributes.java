// Stand-in for Minecraft 1.20.1 (not the real game): only what the mod calls, done plainly.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22279_ = new Attribute(0.1); // generic.movement_speed
    public static final Attribute f_22283_ = new Attribute(4.0); // generic.attack_speed
}
