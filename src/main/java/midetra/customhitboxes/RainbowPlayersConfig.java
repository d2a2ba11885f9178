/*
 * Keeps the list as the single property rainbowPlayers in a file under config/ relative to the
 * working directory. load returns the empty string when the file is absent and rethrows other read
 * errors unchecked; save overwrites the whole file with a fresh Properties holding only that key.
 */
package midetra.customhitboxes;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The saved rainbow player list, one comma-separated string in the game directory's config/.
 */
final class RainbowPlayersConfig {
    private static final Path FILE = Path.of("config", "customhitboxes.properties");
    private static final String KEY = "rainbowPlayers";

    private RainbowPlayersConfig() {
    }

    static String load() {
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(FILE)) {
            properties.load(in);
        } catch (NoSuchFileException e) {
            // Nothing saved yet: the list starts empty.
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A file that lacks the key also yields the empty string, never null.
        return properties.getProperty(KEY, "");
    }

    static void save(String csv) {
        Properties properties = new Properties();
        properties.setProperty(KEY, csv);
        try {
            // Needed on the first save, when the config folder may not exist yet.
            Files.createDirectories(FILE.getParent());
            try (Writer out = Files.newBufferedWriter(FILE)) {
                properties.store(out, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
