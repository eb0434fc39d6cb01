/*
 * Drives hits through the host and checks the damage dealt under each config switch: the old
 * linear formula and its cap, netherite enhancement, god armor, weapon penetration, whitelisted
 * items and item bonuses. Each expected value is 10 damage times one minus the reduction, printed
 * to two places.
 */
package com.cysaza.retro_armor_cap;

import static com.cysaza.retro_armor_cap.Host.assertLines;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamageTest {
    @TempDir
    Path gameDir;

    @Test
    void oldMechanicsAreLinearUpToTheCapForPlayers() {
        Host.configure(gameDir, "enableGlobalOldMechanics = true");
        String out = Host.run(gameDir, Host.CHESTPLATE, "hurt player 10", "wear player legs minecraft:netherite_leggings", "hurt player 10",
                "wear player head example:cap 3 0", "wear player feet example:boots 3 0", "hurt player 10",
                "wear zombie chest minecraft:netherite_chestplate", "hurt zombie 10");
        // Under old mechanics each armor point takes 4%. The enhanced chestplate counts 9 (36%,
        // 6.40), the leggings raise it to 16 (64%, 3.60), and the two 3-point pieces raise it to
        // 22, which meets the 88% cap (1.20). The zombie still gets the vanilla formula, 7.85.
        assertLines(out, "player took 6.40", "player took 3.60", "player took 1.20", "zombie took 7.85");
    }

    @Test
    void netheriteSwitchOffKeepsTheUsualArmor() {
        Host.configure(gameDir, "enableGlobalOldMechanics = true", "enhanceNetheriteArmor = false");
        String out = Host.run(gameDir, Host.CHESTPLATE, "hurt player 10", "wear player legs minecraft:netherite_leggings", "hurt player 10");
        // Without enhancement the chestplate counts 8 and the leggings 6: 32% gives 6.80 and 56%
        // gives 4.40.
        assertLines(out, "player took 6.80", "player took 4.40");
    }

    @Test
    void godArmorBlocksAllDamageInEitherModeButArmorBypassingDamageIsLeftAlone() {
        String out = Host.run(gameDir, "wear player chest example:god 250 0", "hurt player 10",
                Host.edit(gameDir, "enableGlobalOldMechanics = true"), "reload", "hurt player 10", "hurt player 10 magic");
        assertLines(out, "player took 0.00", "player took 0.00", "player took 10.00");
    }

    @Test
    void penetrationComesFromTheAttackersHandsAndIsForMobsOnlyWhenSwitchedOn() {
        Host.configure(gameDir, "itemPenetrations = [\"minecraft:iron_sword|4.0\"]");
        String out = Host.run(gameDir, "wear player mainhand minecraft:iron_sword", "wear zombie chest minecraft:netherite_chestplate",
                "hurt zombie 10 player", "hurt zombie 10", Host.CHESTPLATE, "wear zombie mainhand minecraft:iron_sword", "hurt player 10 zombie",
                Host.edit(gameDir, "enableItemPenetrationForMobs = true"), "reload", "hurt player 10 zombie");
        // The iron sword's 4 points cut the zombie's 9 armor to 5, so the vanilla formula gives
        // 9.45 instead of 7.85. A zombie's sword counts only after enableItemPenetrationForMobs is
        // switched on.
        assertLines(out, "zombie took 9.45", "zombie took 7.85", "player took 7.85", "player took 9.45");
    }

    @Test
    void listedItemsSwitchPlayersToOldMechanicsAndMobsOnlyWhenSwitchedOn() {
        Host.configure(gameDir, "allowedItems = [\"minecraft:nether_star\"]");
        String out = Host.run(gameDir, Host.CHESTPLATE, "wear player offhand minecraft:nether_star", "hurt player 10",
                "wear zombie chest minecraft:netherite_chestplate", "wear zombie offhand minecraft:nether_star", "hurt zombie 10",
                Host.edit(gameDir, "enableItemWhitelistForMobs = true"), "reload", "hurt zombie 10");
        assertLines(out, "player took 6.40", "zombie took 7.85", "zombie took 6.40");
    }

    @Test
    void itemBonusesStackAndMalformedEntriesAreSkipped() {
        Host.configure(gameDir, "itemBonuses = [\"minecraft:shield\", \"minecraft:shield|x\", \"Bad Id|3\", \"minecraft:shield|5.0\"]");
        String out = Host.run(gameDir, Host.CHESTPLATE, "wear player offhand minecraft:shield", "hurt player 10",
                "wear player mainhand minecraft:shield", "hurt player 10");
        // Only the last entry is valid. Worn once it adds 5% to the vanilla 21.45%, giving 26.45%;
        // worn twice it gives 31.45%.
        assertLines(out, "player took 7.35", "player took 6.85");
    }
}
