// Stand-in for Minecraft's ServerAdvancementManager (the host is not available here): the stand-in
// server knows every advancement id.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    public Advancement m_136041_(ResourceLocation id) {
        return new Advancement(id);
    }
}
