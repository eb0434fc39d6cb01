// Stand-in for Forge's IForgeRegistry (Forge is not available here): the id a value is registered under.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);
}
