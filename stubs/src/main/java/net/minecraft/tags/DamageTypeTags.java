// Stand-in for Minecraft's DamageTypeTags (the host is not available here): damage that bypasses armor.
package net.minecraft.tags;

public class DamageTypeTags {
    public static final TagKey f_268490_ = new TagKey();
}
