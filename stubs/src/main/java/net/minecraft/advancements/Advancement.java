// Stand-in for Minecraft's Advancement (the host is not available here): known by its id.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id) {
}
