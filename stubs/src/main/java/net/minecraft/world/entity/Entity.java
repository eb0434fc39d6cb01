// Stand-in for Minecraft's Entity (the host is not available here): its id, server and damage
// sources.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;

public abstract class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final MinecraftServer server;

    protected Entity(MinecraftServer server) {
        this.server = server;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }
}
