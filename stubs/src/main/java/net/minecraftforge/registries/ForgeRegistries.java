// Stand-in for Forge's ForgeRegistries (Forge is not available here): every item is registered under
// its own id.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = Item::id;
}
