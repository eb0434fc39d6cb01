// Stand-in for Minecraft's AttributeModifier (the host is not available here): only additions exist.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final double amount;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.amount = amount;
    }

    public UUID m_22209_() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public enum Operation {
        ADDITION
    }
}
