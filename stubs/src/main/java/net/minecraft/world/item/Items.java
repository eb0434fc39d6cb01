// Stand-in for Minecraft's Items (the host is not available here): the netherite chestplate and leggings.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    public static final Item f_42481_ = new Item(new ResourceLocation("minecraft:netherite_chestplate"), EquipmentSlot.CHEST, 8.0, 3.0);
    public static final Item f_42482_ = new Item(new ResourceLocation("minecraft:netherite_leggings"), EquipmentSlot.LEGS, 6.0, 3.0);
}
