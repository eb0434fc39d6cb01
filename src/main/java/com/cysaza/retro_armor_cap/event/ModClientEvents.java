/*
 * Adds armor lines to an item's tooltip for the viewing player, reading item rules from
 * MechanicsHandler and numbers from RetroArmorConfig. A gold override line and a green bonus line
 * each need their config switch, while the reduction block below runs whenever the item is allowed
 * or has a positive bonus. That block shows, in percent, either the player's current reduction
 * under the old mechanics, clamped to the cap or raised to immunity, or a vanilla-mode note with
 * the configured cap.
 */
package com.cysaza.retro_armor_cap.event;

import com.cysaza.retro_armor_cap.config.RetroArmorConfig;
import com.cysaza.retro_armor_cap.util.MechanicsHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ModClientEvents {

    /**
     * Nothing is added when the stack passes the m_41619_ check, has no registry key, or the event
     * has no player, since the reduction lines depend on that player's armor and advancements.
     */
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) return;

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) return; // 空气或未知物品

        Player player = event.getEntity();
        if (player == null) return;

        // 统一判断优先级
        boolean isOverrideItem = MechanicsHandler.isAllowedItem(stack);
        // 1. 机制覆盖提示
        // 仅当开启了白名单功能 且 该物品在白名单内，才显示覆盖提示
        if (RetroArmorConfig.COMMON.enableItemWhitelist.get() && isOverrideItem) {
            event.getToolTip().add(Component.m_237115_("tooltip.retro_armor_cap.mechanics_override")
                    .m_130940_(ChatFormatting.GOLD));
        }

        // 2. 防御强度提示
        float itemBonus = MechanicsHandler.getItemBonusValue(stack);
        if (RetroArmorConfig.COMMON.enableItemBonus.get() && itemBonus > 0) {
            event.getToolTip().add(Component.m_237110_("tooltip.retro_armor_cap.bonus", itemBonus)
                    .m_130940_(ChatFormatting.GREEN));
        }

        // 只有在上述两种情况满足其一时，才显示详细的减伤率信息
        // 避免普通防具（如铁套）刷屏
        if (isOverrideItem || itemBonus > 0) {
            // 3. 最终减伤率提示（智能识别）
            boolean usingOldMechanics = MechanicsHandler.shouldUseOldMechanics(player);
            float maxCap = RetroArmorConfig.COMMON.globalMaxReduction.get().floatValue();

            if (usingOldMechanics) {
                float coefficient = RetroArmorConfig.COMMON.armorCoefficient.get().floatValue();

                // 计算加成百分比 (例如 6.4)
                float totalBonusFromAll = MechanicsHandler.calculateExtraBonusReduction(player) * 100.0F;

                // 计算基础减伤 (如果没有护甲值加成，基础就是0)
                float currentArmor = player.m_21230_();
                // Everything here is in percent, which is why the fractional bonus was multiplied
                // by 100: coefficient 4, armor 20 and a 6.4 bonus give 86.4, which a cap of 80
                // then clamps.
                float totalReduction = currentArmor * coefficient + totalBonusFromAll;

                boolean isGodArmor = false;

                // 预计算神装阈值
                if (RetroArmorConfig.COMMON.enableGodArmorThreshold.get() && coefficient > 0) {
                    // Cap 80 over coefficient 4 needs 20 armor, and a multiplier of 1.5 raises
                    // that to 30; raw armor is compared because a tooltip has no attacker
                    // penetration.
                    float threshold = ((maxCap / coefficient) * RetroArmorConfig.COMMON.godArmorMultiplier.get().floatValue());
                    if (currentArmor >= threshold) {
                        isGodArmor = true;
                    }
                }

                String colorCode = "§a"; // 默认绿色
                MutableComponent capText = Component.m_237113_("");

                // Immunity is checked first, so at or above the threshold the shown value is 100
                // even though the cap is lower.
                if (isGodArmor) {
                    totalReduction = 100.0F;
                    colorCode = "§b"; // 天蓝色 (Aqua) 表示免疫
                    capText = Component.m_237115_("tooltip.retro_armor_cap.god_tier_immune");
                } else if (totalReduction >= maxCap) {
                    totalReduction = maxCap;
                    colorCode = "§6"; // 金色 (Gold) 表示触顶
                    capText = Component.m_237115_("tooltip.retro_armor_cap.cap_reached");
                }

                // 显示结果: "当前减伤: X% [MAX CAP REACHED]"
                event.getToolTip().add(Component.m_237110_("tooltip.retro_armor_cap.rate", String.format("%s%.1f%%", colorCode, totalReduction))
                        .m_7220_(capText)
                        .m_130940_(ChatFormatting.GRAY));

            } else {
                // 显示结果: "当前模式: 原版"
                event.getToolTip().add(Component.m_237115_("tooltip.retro_armor_cap.vanilla_mode.info")
                        .m_130940_(ChatFormatting.GRAY));
                event.getToolTip().add(Component.m_237110_("tooltip.retro_armor_cap.global_cap", maxCap)
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }
}
