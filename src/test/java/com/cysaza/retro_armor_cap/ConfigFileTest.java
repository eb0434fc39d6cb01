/*
 * Checks the config file the host writes when it starts. The defaults are written with their
 * comments. Bad values and a deleted key are restored on the next start. An edit to the file takes
 * effect only after the reload command.
 */
package com.cysaza.retro_armor_cap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {
    @TempDir
    Path gameDir;

    @Test
    void startWritesTheDefaultsAndCorrectsInvalidValues() throws Exception {
        Host.run(gameDir);
        String toml = Files.readString(Host.configFile(gameDir));
        assertTrue(toml.contains("[calculations]"), toml);
        assertTrue(toml.contains("#Default: 4.0 means each armor point gives 4% damage reduction."), toml);
        assertTrue(toml.contains("armorCoefficient = 4.0"), toml);
        assertTrue(toml.contains("[item_modifications.god_tier_armor]"), toml);

        // 500.0 is reset to the default, a list holding a number is emptied, and the quoted string
        // becomes the boolean true, as the assertions below show.
        Host.edit(gameDir, "armorCoefficient = 500.0", "allowedItems = [1]", "enableItemBonus = \"yes\"").run();
        // Deletes the godArmorMultiplier line, so the next start has to add it back with its
        // default of 10.0.
        Files.writeString(Host.configFile(gameDir), Files.readString(Host.configFile(gameDir)).replaceAll("(?m)^\\s*godArmorMultiplier = .*$", ""));
        Host.run(gameDir);
        toml = Files.readString(Host.configFile(gameDir));
        assertTrue(toml.contains("armorCoefficient = 4.0"), toml);
        assertTrue(toml.contains("allowedItems = []"), toml);
        assertTrue(toml.contains("enableItemBonus = true"), toml);
        assertTrue(toml.contains("godArmorMultiplier = 10.0"), toml);
    }

    @Test
    void reloadReadsTheFileAgain() {
        Host.run(gameDir);
        String out = Host.run(gameDir, Host.CHESTPLATE, "hurt player 10",
                Host.edit(gameDir, "enableGlobalOldMechanics = true"), "hurt player 10", "reload", "hurt player 10");
        // The edit lands between the first two hits, so only the hit after reload uses the old
        // formula: 36% off gives 6.40.
        Host.assertLines(out, "player took 7.85", "player took 7.85", "player took 6.40");
    }
}
