// Stand-in for Minecraft's CombatRules (the host is not available here): the game's armor formula.
package net.minecraft.world.damagesource;

public class CombatRules {
    public static float m_19272_(float damage, float armor, float toughness) {
        float absorbed = armor - damage / (2.0F + toughness / 4.0F);
        float clamped = absorbed < armor * 0.2F ? armor * 0.2F : Math.min(absorbed, 20.0F);
        return damage * (1.0F - clamped / 25.0F);
    }
}
