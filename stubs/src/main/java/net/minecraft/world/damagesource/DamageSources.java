// Stand-in for Minecraft's DamageSources (the host is not available here): magic, which bypasses armor.
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource(null, DamageTypeTags.f_268490_);
    }
}
