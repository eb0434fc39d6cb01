/*
 * Swaps the armor modifier of two items when enhanceNetheriteArmor is on. For f_42481_ in the
 * chest slot and f_42482_ in the legs slot, the modifier with that slot's UUID from
 * ARMOR_MODIFIER_UUID_PER_SLOT is removed and an additive one of 9.0 or 7.0 with this class's own
 * UUID is added. Other items, and these items queried for other slots, pass through unchanged.
 */
package com.cysaza.retro_armor_cap.event;

import com.cysaza.retro_armor_cap.config.RetroArmorConfig;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.ItemAttributeModifierEvent;

public class ModCommonEvents {

    // 定义我们自己的 UUID，用于修改护甲属性
    private static final UUID CUSTOM_CHEST_UUID = UUID.fromString("f42657e9-4e0d-4a1e-8e54-5c94236c53f8");
    private static final UUID CUSTOM_LEGS_UUID = UUID.fromString("b8c1ec76-0683-4a18-9a4f-561234567890"); // 随便生成一个不重复的即可

    // 原版护甲属性 UUID
    private static final UUID[] ARMOR_MODIFIER_UUID_PER_SLOT = new UUID[]{UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"), UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    public static void modifyItemAttributes(ItemAttributeModifierEvent event) {
        // 检查配置开关
        if (!RetroArmorConfig.COMMON.enhanceNetheriteArmor.get()) return;

        ItemStack stack = event.getItemStack();
        // 检查：是胸甲 且 是下界合金
        if (stack.m_150930_(Items.f_42481_) && event.getSlotType() == EquipmentSlot.CHEST) {
            // 找到并移除原版修改器
            UUID targetUUID = ARMOR_MODIFIER_UUID_PER_SLOT[EquipmentSlot.CHEST.m_20749_()];
            // 因为我们不知道原版到底是给了 Operation.ADDITION 还是别的，
            // 通过UUID 安全地移除，移除原版那块
            removeModifierByUUID(event, Attributes.f_22284_, targetUUID);
            // 添加我们的修改（设为 9.0）
            event.addModifier(Attributes.f_22284_, new AttributeModifier(CUSTOM_CHEST_UUID, "Retro Chestplate Boost", 9.0, AttributeModifier.Operation.ADDITION));
        }

        // 检查：是腿甲 且 是下界合金
        if (stack.m_150930_(Items.f_42482_) && event.getSlotType() == EquipmentSlot.LEGS) {
            UUID targetUUID = ARMOR_MODIFIER_UUID_PER_SLOT[EquipmentSlot.LEGS.m_20749_()];
            removeModifierByUUID(event, Attributes.f_22284_, targetUUID);
            event.addModifier(Attributes.f_22284_, new AttributeModifier(CUSTOM_LEGS_UUID, "Retro Leggings Boost", 7.0, AttributeModifier.Operation.ADDITION));
        }
    }

    // 辅助方法：根据 UUID 查找并移除修改器
    private static void removeModifierByUUID(ItemAttributeModifierEvent event, Attribute attribute, UUID targetUUID) {
        Collection<AttributeModifier> modifiers = event.getModifiers().get(attribute);
        AttributeModifier modifierToRemove = null;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22209_().equals(targetUUID)) {
                modifierToRemove = modifier;
                break;
            }
        }
        if (modifierToRemove != null) {
            event.removeModifier(attribute, modifierToRemove);
        }
    }
}
