/*
 * Checks damage that depends on a player's advancements and curio slot: advancement-gated old
 * mechanics across a relog and a reloaded list, stacking advancement bonuses, and curio items with
 * and without the curio support.
 */
package com.cysaza.retro_armor_cap;

import static com.cysaza.retro_armor_cap.Host.assertLines;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCachesTest {
    @TempDir
    Path gameDir;

    @Test
    void aListedAdvancementSwitchesToOldMechanicsUntilTheListChanges() {
        Host.configure(gameDir, "requiredAdvancements = [\"minecraft:end/kill_dragon\"]");
        String out = Host.run(gameDir, Host.CHESTPLATE, "hurt player 10", "advancement minecraft:end/kill_dragon", "hurt player 10",
                "logout", "login", "hurt player 10", Host.edit(gameDir, "requiredAdvancements = []"), "reload", "hurt player 10");
        // Earning the listed advancement switches from vanilla 7.85 to old 6.40, and this holds
        // after logging out and in. Emptying the list and reloading brings back 7.85.
        assertLines(out, "player took 7.85", "player took 6.40", "player took 6.40", "player took 7.85");
    }

    @Test
    void earnedAdvancementBonusesAddUpInEitherMode() {
        Host.configure(gameDir, "advancementBonuses = [\"minecraft:story/mine_stone|2.4\", \"minecraft:story/smelt_iron|1.6\"]");
        String out = Host.run(gameDir, Host.CHESTPLATE, "advancement minecraft:story/mine_stone", "hurt player 10",
                "advancement minecraft:story/smelt_iron", "hurt player 10",
                Host.edit(gameDir, "enableGlobalOldMechanics = true"), "reload", "hurt player 10");
        // The bonuses add to the reduction. 21.45% + 2.4% = 23.85% gives 7.61, a further 1.6%
        // gives 7.45, and under old mechanics 36% + 4% = 40% gives 6.00.
        assertLines(out, "player took 7.61", "player took 7.45", "player took 6.00");
    }

    @Test
    void curioItemsCountOnlyWhenCuriosIsLoaded() {
        Host.configure(gameDir, "allowedItems = [\"minecraft:nether_star\"]", "itemBonuses = [\"minecraft:shield|5.0\"]");
        String curio = "wear player curio minecraft:nether_star";
        String out = Host.run(gameDir, Host.CHESTPLATE, curio, "hurt player 10", "wear player curio minecraft:shield", "hurt player 10");
        assertLines(out, "player took 6.40", "player took 7.35");
        out = Host.start(new String[]{gameDir.toString(), "--no-curios"}, Host.CHESTPLATE, curio, "hurt player 10");
        // Started with --no-curios, the same curio nether star grants nothing, so the vanilla 7.85
        // stays.
        assertLines(out, "player took 7.85");
    }
}
