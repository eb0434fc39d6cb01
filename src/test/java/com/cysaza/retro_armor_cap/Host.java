package com.cysaza.retro_armor_cap;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubhost.Launcher;

/**
 * Starts the stand-in host as the README's start command does and feeds it console lines. A step
 * that is a Runnable runs when the console reaches it, between two lines.
 */
final class Host {
    static final String CHESTPLATE = "wear player chest minecraft:netherite_chestplate";

    static String run(Path gameDir, Object... steps) {
        return start(new String[]{gameDir.toString()}, steps);
    }

    static String start(String[] args, Object... steps) {
        Iterator<Object> next = List.of(steps).iterator();
        BufferedReader console = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() {
                while (next.hasNext()) {
                    Object step = next.next();
                    if (step instanceof String line) return line;
                    ((Runnable) step).run();
                }
                return null;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Launcher.run(args, console, new PrintStream(out, true, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Asserts that the lines stand in the output in this order. */
    static void assertLines(String out, String... lines) {
        int from = 0;
        for (String line : lines) {
            from = out.indexOf(line, from);
            assertTrue(from >= 0, "no '" + line + "' in order in:\n" + out);
        }
    }

    static Path configFile(Path gameDir) {
        return gameDir.resolve("config/retro_armor_cap-common.toml");
    }

    /** Sets each "key = value" line of the config file. */
    static Runnable edit(Path gameDir, String... settings) {
        return () -> {
            try {
                String toml = Files.readString(configFile(gameDir));
                for (String setting : settings) {
                    String key = setting.substring(0, setting.indexOf(" = "));
                    toml = toml.replaceAll("(?m)^(\\s*)" + Pattern.quote(key) + " = .*$", "$1" + Matcher.quoteReplacement(setting));
                }
                Files.writeString(configFile(gameDir), toml);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /** Starts once so that the config file is written, then sets the values. */
    static void configure(Path gameDir, String... settings) {
        run(gameDir);
        edit(gameDir, settings).run();
    }
}
