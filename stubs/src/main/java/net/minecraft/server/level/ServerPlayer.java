// Stand-in for Minecraft's ServerPlayer (the host is not available here): chat goes to the host's
// console.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final Consumer<String> chat;

    public ServerPlayer(MinecraftServer server, Consumer<String> chat) {
        super(server);
        this.chat = chat;
    }

    public void m_213846_(Component message) {
        chat.accept(message.getString());
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
