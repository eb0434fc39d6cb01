/*
 * Replaces the result of LivingEntity's getDamageAfterArmorAbsorb with a reduction built from
 * armor minus the attacker's penetration. The base part is linear in armor under the old
 * mechanics, or vanilla's own ratio otherwise. MechanicsHandler's item and advancement bonus is
 * then added, and the sum is capped at the configured maximum or set to full immunity once
 * effective armor reaches the god threshold.
 */
package com.cysaza.retro_armor_cap.mixin;

import com.cysaza.retro_armor_cap.config.RetroArmorConfig;
import com.cysaza.retro_armor_cap.util.MechanicsHandler;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Inject(method = "getDamageAfterArmorAbsorb", at = @At("RETURN"), cancellable = true)
    private void applyRetroArmorLogic(DamageSource source, float originalDamage, CallbackInfoReturnable<Float> cir) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) return;

        // Near-zero input is skipped because originalDamage is the divisor of both vanilla ratios
        // below.
        if (originalDamage <= 0.0001f) return;

        float originalDamageAfterAbsorb = cir.getReturnValue();
        if (Float.isNaN(originalDamageAfterAbsorb)) originalDamageAfterAbsorb = 0.0F;

        LivingEntity entity = (LivingEntity) (Object) this;

        float armorPenetration = 0.0F;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            armorPenetration = MechanicsHandler.getArmorPenetration(attacker);
        }

        // 计算逻辑 (穿透也用于原版公式)
        float currentArmor = entity.m_21230_();
        // 注意：这里用 Math.max 确保护甲不为负
        float effectiveArmor = Math.max(0.0f, currentArmor - armorPenetration);
        float baseReduction = 0.0F;

        if (MechanicsHandler.shouldUseOldMechanics(entity)) {
            // The config holds percent per armor point, so 4 becomes 0.04 and 15 effective armor
            // yields 0.6.
            float coefficient = RetroArmorConfig.COMMON.armorCoefficient.get().floatValue() / 100.0F;
            baseReduction = effectiveArmor * coefficient;
        } else {
            // 原版模式
            if (armorPenetration > 0) {
                // 有穿透，重算公式
                float toughness = (float) entity.m_21133_(Attributes.f_22285_);
                // Vanilla's returned value was computed with full armor, so with penetration
                // CombatRules.m_19272_ is rerun on the reduced armor.
                float vanillaPenetratedDamage = CombatRules.m_19272_(originalDamage, effectiveArmor, toughness);
                baseReduction = 1.0F - (vanillaPenetratedDamage / originalDamage);
            } else {
                // 无穿透，读取 MC 计算后的结果
                baseReduction = 1.0F - (originalDamageAfterAbsorb / originalDamage);
            }
        }

        float extraBonus = MechanicsHandler.calculateExtraBonusReduction(entity);
        float finalReduction = baseReduction + extraBonus;

        float maxCap = RetroArmorConfig.COMMON.globalMaxReduction.get().floatValue() / 100.0F;

        boolean isGodArmor = false;
        if (RetroArmorConfig.COMMON.enableGodArmorThreshold.get()) {
            float coeffVal = RetroArmorConfig.COMMON.armorCoefficient.get().floatValue();
            if (coeffVal > 0.0001f) {
                // 护甲值判定也使用 effectiveArmor (有效护甲)
                // 这样穿透厉害时，对方的神装判定也会变难
                float armorNeededForCap = (maxCap * 100.0F) / coeffVal;
                float godThreshold = armorNeededForCap * RetroArmorConfig.COMMON.godArmorMultiplier.get().floatValue();
                if (effectiveArmor >= godThreshold) isGodArmor = true;
            }
        }

        if (isGodArmor) {
            finalReduction = 1.0F;
        } else if (finalReduction > maxCap) {
            finalReduction = maxCap;
        }

        // Keeps the factor within 0..1, so the result never exceeds the input or goes negative.
        finalReduction = Math.max(0.0F, Math.min(finalReduction, 1.0F));

        // With 10 damage, base 0.6, bonus 0.064 and cap 0.8, the reduction stays 0.664 and the
        // result is 3.36.
        float finalDamage = originalDamage * (1.0F - finalReduction);

        // Differences within 0.001 leave vanilla's return value untouched.
        if (Math.abs(finalDamage - originalDamageAfterAbsorb) > 0.001F) {
            cir.setReturnValue(finalDamage);
        }
    }
}
