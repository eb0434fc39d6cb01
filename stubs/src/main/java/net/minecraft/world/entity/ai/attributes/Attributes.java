// Stand-in for Minecraft's Attributes (the host is not available here): armor and armor toughness.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22284_ = new Attribute();
    public static final Attribute f_22285_ = new Attribute();
}
