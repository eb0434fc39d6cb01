/*
 * Checks the lines added to item tooltips: the mode, cap and current reduction on whitelisted
 * items, and the rate on bonus items. It also checks the cap and god-tier notes under old
 * mechanics, and that other items and a dedicated server get nothing.
 */
package com.cysaza.retro_armor_cap;

import static com.cysaza.retro_armor_cap.Host.assertLines;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TooltipTest {
    @TempDir
    Path gameDir;

    @Test
    void listedItemsShowTheModeAndTheRate() {
        Host.configure(gameDir, "allowedItems = [\"minecraft:nether_star\"]", "itemBonuses = [\"minecraft:shield|5.0\"]");
        String out = Host.run(gameDir, "tooltip minecraft:nether_star", "wear player offhand minecraft:nether_star",
                Host.CHESTPLATE, "tooltip minecraft:nether_star", "tooltip minecraft:shield",
                "tooltip minecraft:stick", "tooltip minecraft:apple");
        // 36.0% is 9 armor at 4% each, from the old mechanics the worn nether star grants. Stick
        // and apple print back to back, so they get no added lines.
        assertLines(out, "minecraft:nether_star\nGrants the old armor mechanics", "Current mode: vanilla armor formula",
                "Global reduction cap: 88.0%", "Current damage reduction: §a36.0%\n", "minecraft:shield\nExtra damage reduction: +5.0%",
                "minecraft:stick\nminecraft:apple");
    }

    @Test
    void oldMechanicsShowTheCapAndGodArmor() {
        Host.configure(gameDir, "enableGlobalOldMechanics = true", "allowedItems = [\"minecraft:nether_star\"]");
        String out = Host.run(gameDir, "wear player chest example:plate 22 0", "tooltip minecraft:nether_star",
                "wear player chest example:god 250 0", "tooltip minecraft:nether_star");
        assertLines(out, "§688.0% [MAX CAP REACHED]", "§b100.0% [GOD TIER: IMMUNE]");
    }

    @Test
    void aDedicatedServerAddsNoTooltipLines() {
        Host.configure(gameDir, "allowedItems = [\"minecraft:nether_star\"]");
        String out = Host.start(new String[]{gameDir.toString(), "--server"}, "tooltip minecraft:nether_star");
        // On a dedicated server only the item name is printed, with nothing added.
        assertEquals("minecraft:nether_star" + System.lineSeparator(), out);
    }
}
