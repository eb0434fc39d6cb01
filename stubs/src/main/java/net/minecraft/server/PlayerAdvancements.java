// Stand-in for Minecraft's PlayerAdvancements (the host is not available here): the advancements one
// player has earned.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Set<Advancement> earned = new HashSet<>();

    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return new AdvancementProgress(earned.contains(advancement));
    }

    /** Earns the advancement; as in the game, the event is posted only when it was not done yet. */
    public void award(Advancement advancement) {
        if (earned.add(advancement)) {
            MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player));
        }
    }
}
