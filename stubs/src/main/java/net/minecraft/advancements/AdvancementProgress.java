// Stand-in for Minecraft's AdvancementProgress (the host is not available here): whether one player
// has earned one advancement.
package net.minecraft.advancements;

public class AdvancementProgress {
    private final boolean done;

    public AdvancementProgress(boolean done) {
        this.done = done;
    }

    public boolean m_8193_() {
        return done;
    }
}
