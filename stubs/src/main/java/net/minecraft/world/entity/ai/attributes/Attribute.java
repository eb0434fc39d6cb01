// Stand-in for Minecraft's Attribute (the host is not available here).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
