/*
 * Provides a testdamage command that computes, reports and then applies the damage the executing
 * player would take from a given amount. execute asks MechanicsHandler whether the old linear
 * formula applies; otherwise it derives a reduction fraction from CombatRules using armor and
 * toughness. It then adds MechanicsHandler's extra bonus, clamps the sum by globalMaxReduction,
 * sends a breakdown to the player and applies the reduced damage.
 */
package com.cysaza.retro_armor_cap.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.cysaza.retro_armor_cap.config.RetroArmorConfig;
import com.cysaza.retro_armor_cap.util.MechanicsHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DamageTestCommand {

    /**
     * The float argument has a minimum of 1.0, so Brigadier rejects smaller amounts before execute
     * runs. The requires predicate passes 2 to m_6761_ on the source.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                //构建指令
                Commands.m_82127_("testdamage")
                        //设置权限等级
                        .requires(source -> source.m_6761_(2))
                        //设置参数
                        .then(Commands.m_82129_("amount", FloatArgumentType.floatArg(1.0f))
                                //设置可执行的方法
                                .executes(DamageTestCommand::execute))
        );
    }

    /**
     * Returns 1 after the damage is applied. Any exception thrown along the way is caught, its
     * message is sent back through m_81352_, and 0 is returned.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            // 获取攻击目标
            ServerPlayer player = context.getSource().m_81375_();
            // 获取设置的基础伤害
            float inputDamage = FloatArgumentType.getFloat(context, "amount");
            //获取当前护甲值
            float armorValue = player.m_21230_();
            //获取当前韧性
            float toughness = (float) player.m_21133_(Attributes.f_22285_);

            // 判断是否应使用旧机制
            boolean useOldMechanics = MechanicsHandler.shouldUseOldMechanics(player);
            // Holds a fraction, not a percentage, in both branches so it can be added directly to
            // extraBonus.
            float baseReduction;
            if (useOldMechanics) {
                // 旧机制: 线性计算护甲减伤
                float armorCoefficient = RetroArmorConfig.COMMON.armorCoefficient.get().floatValue() / 100.0f;
                // This linear formula has no ceiling of its own. 20 armor at the default 4.0 gives
                // 20 * 0.04 = 0.80, and 25 armor already reaches 1.0 before clamping.
                baseReduction = armorValue * armorCoefficient;
                player.m_213846_(Component.m_237113_("[测试] 当前判断: 正在使用旧版公式").m_130940_(ChatFormatting.DARK_AQUA));
            } else {
                // 新机制: 使用原版公式计算理论减伤比例，以确保韧性生效
                float finalDamageAfterVanilla = CombatRules.m_19272_(inputDamage, armorValue, toughness);
                // Turns vanilla's reduced damage back into a fraction: 10 in and 6 out gives 1 -
                // 0.6 = 0.4. The inputDamage > 0 test guards the division, although the argument
                // minimum already keeps inputDamage at 1.0 or more.
                baseReduction = inputDamage > 0 ? (1.0f - (finalDamageAfterVanilla / inputDamage)) : 0.0f;
                player.m_213846_(Component.m_237113_("[测试] 当前判断: 正在使用原版+韧性公式").m_130940_(ChatFormatting.DARK_AQUA));
            }

            // 计算额外减伤百分比
            float extraBonus = MechanicsHandler.calculateExtraBonusReduction(player);

            // 计算总减伤百分比
            float calculatedTotalReduction = baseReduction + extraBonus;
            float maxReduction = RetroArmorConfig.COMMON.globalMaxReduction.get().floatValue() / 100.0f;

            // 判断是否触头
            boolean isCapped = calculatedTotalReduction >= maxReduction;

            // 应用减伤上限
            calculatedTotalReduction = Math.max(0.0f, Math.min(calculatedTotalReduction, maxReduction));
            // The lower bound of 0 stops a negative sum from raising damage. Example: 0.80 base
            // plus 0.15 bonus is 0.95, clamped to 0.88, so an amount of 10 leaves 10 * 0.12 = 1.2.
            calculatedTotalReduction = Math.min(calculatedTotalReduction, 1.0f); // 确保不超100%

            // 计算最终伤害
            float finalDamage = inputDamage * (1.0f - calculatedTotalReduction);

            // 显示结果
            player.m_213846_(Component.m_237115_("command.retro_armor_cap.header").m_130940_(ChatFormatting.YELLOW));
            player.m_213846_(Component.m_237110_("command.retro_armor_cap.original", String.format("%.2f", inputDamage)));
            player.m_213846_(Component.m_237113_("理论承受真实伤害: " + String.format("%.2f", finalDamage)).m_130940_(ChatFormatting.RED));

            // Toughness is appended only in the vanilla branch, because the linear formula does
            // not read it.
            String armorDetail = String.format("%.1f", armorValue);
            // 只有使用新机制（原版+韧性公式）时，才显示韧性信息
            if (!useOldMechanics) {
                armorDetail += " (韧性: " + String.format("%.1f", toughness) + ")";
            }
            player.m_213846_(Component.m_237110_("command.retro_armor_cap.armor", armorDetail));
            player.m_213846_(Component.m_237110_("command.retro_armor_cap.percent", String.format("%.2f", calculatedTotalReduction * 100)));

            // The bonus line appears only for a positive extraBonus, shown as a percentage with
            // one decimal.
            if (extraBonus > 0) {
                player.m_213846_(Component.m_237113_(" (其中包含独立加成: +" + String.format("%.1f", extraBonus * 100) + "%)").m_130940_(ChatFormatting.GREEN));
            }

            if (isCapped) player.m_213846_(Component.m_237115_("command.retro_armor_cap.cap_hit").m_130940_(ChatFormatting.GOLD));

            // 应用测试伤害
            player.m_6469_(player.m_269291_().m_269425_(), finalDamage);

            // 返回成功标志
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237110_("command.retro_armor_cap.failed", e.getMessage()));
            return 0;
        }
    }
}
