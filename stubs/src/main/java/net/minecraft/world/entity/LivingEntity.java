// Stand-in for Minecraft's LivingEntity (the host is not available here): worn and held items, the
// armor attributes they give through Forge's ItemAttributeModifierEvent, health, and the armor step
// of damage that the mod's mixin targets.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;

    public LivingEntity(MinecraftServer server) {
        super(server);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return items.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        items.put(slot, stack);
    }

    public float getHealth() {
        return health;
    }

    public Iterable<ItemStack> m_6168_() {
        return List.of(getItemBySlot(EquipmentSlot.FEET), getItemBySlot(EquipmentSlot.LEGS),
                getItemBySlot(EquipmentSlot.CHEST), getItemBySlot(EquipmentSlot.HEAD));
    }

    public Iterable<ItemStack> m_6167_() {
        return List.of(m_21205_(), m_21206_());
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public int m_21230_() {
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    /** Base 0 plus the modifiers of each stack for its slot, as Forge's event leaves them. */
    public double m_21133_(Attribute attribute) {
        // Values are summed afresh on each call and never clamped, where Minecraft keeps each
        // attribute's value within that attribute's range.
        double value = 0.0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.m_41619_()) continue;
            ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(stack, slot,
                    stack.m_41720_().getDefaultAttributeModifiers(slot));
            MinecraftForge.EVENT_BUS.post(event);
            for (AttributeModifier modifier : event.getModifiers().get(attribute)) value += modifier.getAmount();
        }
        return value;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Health is not clamped at zero, and no invulnerability time or events apply, unlike
        // Minecraft's hurt.
        health -= m_21161_(source, amount);
        return true;
    }

    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) return amount;
        // Worn armor is not damaged here, unlike Minecraft, which wears armor down before reducing
        // the damage.
        return CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }
}
