/*
 * Checks the report of the testdamage command and that the command really hurts the sender, read
 * back by a zero-damage magic hit that prints health.
 */
package com.cysaza.retro_armor_cap;

import static com.cysaza.retro_armor_cap.Host.assertLines;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamageTestCommandTest {
    @TempDir
    Path gameDir;

    @Test
    void reportsTheReductionAndDealsTheReducedDamage() {
        String out = Host.run(gameDir, Host.CHESTPLATE, "/testdamage 10", "hurt player 0 magic");
        // The reduction is 1 - 7.85/10 = 21.45%, and 20 health minus 7.85 leaves 12.15.
        assertLines(out, "正在使用原版+韧性公式", "=== Damage Test ===", "Original damage: 10.00", "理论承受真实伤害: 7.85",
                "Armor: 9.0 (韧性: 3.0)", "Total damage reduction: 21.45%", "health 12.15");
    }

    @Test
    void oldMechanicsReportTheBonusAndTheCap() {
        Host.configure(gameDir, "enableGlobalOldMechanics = true", "itemBonuses = [\"minecraft:shield|5.0\"]");
        String out = Host.run(gameDir, "wear player chest example:plate 22 0", "wear player offhand minecraft:shield", "/testdamage 10",
                "hurt player 0 magic");
        // 22 armor already gives 88%, so the 5% shield bonus is reported but the cap holds and the
        // player loses only 1.20.
        assertLines(out, "正在使用旧版公式", "Armor: 22.0\n", "Total damage reduction: 88.00%", "(其中包含独立加成: +5.0%)",
                "The damage reduction cap is reached!", "health 18.80");
    }

    @Test
    void refusedRunsDealNothing() {
        String out = Host.run(gameDir, "/testdamage 0.5", "console testdamage 10", "op 0", "/testdamage 10", "hurt player 0 magic");
        // 0.5 is under the minimum of 1, the console has no player, and at permission level 0 the
        // command is hidden, so health stays 20.
        assertLines(out, "Float must not be less than 1.0, found 0.5", "Damage test failed: A player is required to run this command here",
                "Unknown command", "health 20.00");
    }
}
