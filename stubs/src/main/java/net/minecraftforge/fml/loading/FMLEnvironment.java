// Stand-in for Forge's FMLEnvironment (Forge is not available here): the host sets the distribution.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
