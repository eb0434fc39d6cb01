// Stand-in for Minecraft's Player (the host is not available here).
package net.minecraft.world.entity.player;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    protected Player(MinecraftServer server) {
        super(server);
    }
}
