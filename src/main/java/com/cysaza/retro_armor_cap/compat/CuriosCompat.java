/*
 * Looks through an entity's equipped Curios slots and passes each stack to MechanicsHandler. One
 * method sums getItemBonusValue over all slots; the other checks whether any slot holds an item
 * that isAllowedItem accepts. When the helper supplies no handler, the results fall back to 0 and
 * false.
 */
package com.cysaza.retro_armor_cap.compat;

import com.cysaza.retro_armor_cap.util.MechanicsHandler;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

public class CuriosCompat {

    /**
     * 遍历饰品栏，获取总加成值
     */
    public static float getCuriosTotalBonus(LivingEntity entity) {
        // 使用一个数组作为容器
        float[] totalBonusWrapper = {0.0f};

        // A lambda cannot reassign a local float, so the running sum sits in a one-element array.
        // Every slot, empty or not, goes through getItemBonusValue.
        CuriosApi.getCuriosHelper().getEquippedCurios(entity).ifPresent((IItemHandlerModifiable itemHandler) -> {
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                totalBonusWrapper[0] += MechanicsHandler.getItemBonusValue(stack);
            }
        });

        return totalBonusWrapper[0];
    }

    /**
     * 遍历饰品栏，检查是否持有白名单物品
     */
    public static boolean isWearingAllowedCurio(LivingEntity entity) {
        return CuriosApi.getCuriosHelper().getEquippedCurios(entity).map((IItemHandlerModifiable itemHandler) -> {
            // 遍历饰品栏所有槽位
            for (int i = 0; i < itemHandler.getSlots(); i++) {
                ItemStack stack = itemHandler.getStackInSlot(i);
                // Returns at the first accepted stack, so slot order does not change the result.
                if (MechanicsHandler.isAllowedItem(stack)) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }

}
