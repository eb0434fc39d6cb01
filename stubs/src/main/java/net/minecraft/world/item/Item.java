// Stand-in for Minecraft's Item (the host is not available here): its id and, for armor, its slot,
// armor and toughness.
package net.minecraft.world.item;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Item {
    /** Armor modifier ids, by EquipmentSlot.m_20749_() of the armor slot. */
    private static final UUID[] ARMOR_MODIFIER_UUID_PER_SLOT = {UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    private final ResourceLocation id;
    private final EquipmentSlot armorSlot;
    private final double armor;
    private final double toughness;

    public Item(ResourceLocation id, EquipmentSlot armorSlot, double armor, double toughness) {
        this.id = id;
        this.armorSlot = armorSlot;
        this.armor = armor;
        this.toughness = toughness;
    }

    public ResourceLocation id() {
        return id;
    }

    /** Armor gives its armor and toughness in its own slot only. */
    public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> modifiers = ArrayListMultimap.create();
        if (slot == armorSlot) {
            UUID uuid = ARMOR_MODIFIER_UUID_PER_SLOT[slot.m_20749_()];
            modifiers.put(Attributes.f_22284_, new AttributeModifier(uuid, "Armor modifier", armor, AttributeModifier.Operation.ADDITION));
            modifiers.put(Attributes.f_22285_, new AttributeModifier(uuid, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
        }
        return modifiers;
    }
}
