/*
 * Drives the mod's config screen through the same factory ModMenuIntegration hands the mod menu,
 * then checks the strings it draws or the list read back from disk. Each test starts with no
 * config file, optionally writes one through open, and feeds the screen typed characters, SDL
 * scancodes (40 Return, 88 keypad Enter, 43 Tab, 41 Escape, 80 Left), clicks and wheel notches.
 * Indexes into drawn rely on draw order, so they and the coordinates in the class comment must
 * change together with the screen's layout.
 */
package midetra.customhitboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Opens the screen as the mod menu does, at the default 427 x 240: the field's text is drawn
 * second and the first chip's name fifth; Add is at (371, 55), Save at (361, 209), Cancel at
 * (295, 209), and chip row n spans y 80 + 21n to 98 + 21n with its x at x 384.
 */
class RainbowPlayersScreenTest {
    /**
     * The same relative path RainbowPlayersConfig uses, so deleting it here really leaves nothing
     * saved.
     */
    private static final Path CONFIG = Path.of("config", "customhitboxes.properties");
    /**
     * Ten names, enough that the list must scroll at the default size.
     */
    private static final String TEN = "N0, N1, N2, N3, N4, N5, N6, N7, N8, N9";

    private final Minecraft minecraft = new Minecraft();
    private final Screen parent = new Screen(Component.literal("Mods")) { };

    @BeforeEach
    void noSavedList() throws IOException {
        Files.deleteIfExists(CONFIG);
    }

    /**
     * A null argument leaves whatever file exists, which lets a test reopen the screen on what
     * Save last wrote.
     */
    private Screen open(String saved) throws IOException {
        if (saved != null) {
            Files.createDirectories(CONFIG.getParent());
            // Properties.load skips the spaces right after '=', so " Bob , ..." reaches the screen
            // as "Bob , ..." with the rest verbatim.
            Files.writeString(CONFIG, "rainbowPlayers=" + saved + "\n");
        }
        // The parent becomes current and is then replaced, so assertSame can later check that
        // closing hands back exactly this object.
        minecraft.gui.setScreen(parent);
        minecraft.gui.setScreen(new ModMenuIntegration().getModConfigScreenFactory().create(parent));
        return minecraft.gui.screen;
    }

    private static void type(Screen screen, String text) {
        // Each UTF-16 unit becomes one charTyped call, as key-by-key typing would.
        text.chars().forEach(c -> screen.charTyped((char) c));
    }

    private static void click(Screen screen, int x, int y) {
        // Button 0 and not a double click.
        screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    private static List<String> drawn(Screen screen) {
        // A fresh extractor per call, so drawn holds only this frame's strings.
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(screen.width, screen.height);
        screen.extractRenderState(g, 0, 0, 0);
        return g.drawn;
    }

    private String save(Screen screen) throws IOException {
        click(screen, 361, 209);
        // Reads the file back, so the result shows only what the Save click wrote.
        return RainbowPlayersConfig.load();
    }

    private void loadLevel(String... names) {
        minecraft.level = new ClientLevel(Arrays.stream(names).map(n -> new Player(new GameProfile(n))).toList());
    }

    @Test
    void openTrimsAndDropsRepeatsKeepingTheFirstSpelling() throws IOException {
        // Traced: items trim to "Bob", "", "alice", "BOB", "Alice"; the empty one goes, and BOB
        // and Alice repeat earlier names ignoring case, leaving "Bob, alice".
        assertEquals("Bob, alice", save(open(" Bob , ,alice,  BOB,Alice ")));
    }

    @Test
    void addTakesReturnKeypadEnterAndAddButEachNameOnce() throws IOException {
        Screen screen = open(null);
        type(screen, "Carol, dave");
        screen.keyPressed(new KeyEvent(40));
        type(screen, "erin");
        screen.keyPressed(new KeyEvent(88));
        type(screen, "frank");
        click(screen, 371, 55);
        type(screen, "CAROL, Dave");
        screen.keyPressed(new KeyEvent(40));
        // Both names are already listed in another case, so nothing is added and the field keeps
        // its text.
        assertEquals("CAROL, Dave", drawn(screen).get(1));
        assertEquals("Carol, dave, erin, frank", save(screen));
    }

    @Test
    void onlyTheChipsXRemovesIt() throws IOException {
        Screen screen = open("Ann, Ben, Cy");
        // (200, 89) is in row 0 but away from its x, and y 100 falls in the gap between row 0 (80
        // to 98) and row 1 (101 to 119); only (384, 110) hits Ben's x.
        click(screen, 200, 89);
        click(screen, 384, 100);
        click(screen, 384, 110);
        assertEquals("Ann, Cy", save(screen));
    }

    @Test
    void theWheelMovesOneRowANotchAndStopsAtBothEnds() throws IOException {
        Screen screen = open(TEN);
        // Already at the top, so three notches up change nothing; the notch down then puts N1
        // first.
        screen.mouseScrolled(200, 100, 0, 3);
        screen.mouseScrolled(200, 100, 0, -1);
        assertEquals("N1", drawn(screen).get(4));
        // Row 0 now holds N1; after scrolling past the end, y 183 lands on the last row, N9.
        click(screen, 384, 89);
        screen.mouseScrolled(200, 100, 0, -20);
        click(screen, 384, 183);
        assertEquals("N0, N2, N3, N4, N5, N6, N7, N8", save(screen));
    }

    @Test
    void addingShowsTheNewNameAndRemovingAtTheEndKeepsTheLastRowInPlace() throws IOException {
        Screen screen = open(TEN);
        type(screen, "Zed");
        // Adding Zed scrolls it into view; the first click at y 183 removes Zed, and the last row
        // stays put so the second removes N9.
        screen.keyPressed(new KeyEvent(40));
        click(screen, 384, 183);
        click(screen, 384, 183);
        assertEquals("N0, N1, N2, N3, N4, N5, N6, N7, N8", save(screen));
    }

    @Test
    void tabCompletesTheFirstUnlistedPlayerIgnoringCase() throws IOException {
        loadLevel("Alice", "alfred", "Albert", "Bob");
        Screen screen = open("Albert");
        type(screen, "AL");
        // Candidates follow case-insensitive name order, not level order: albert is listed and
        // skipped, so alfred comes first and its remainder "fred" is drawn as the hint after "AL".
        assertEquals(List.of("AL", "fred"), drawn(screen).subList(1, 3));
        screen.keyPressed(new KeyEvent(43));
        assertEquals("alfred", drawn(screen).get(1));
        // Tab again goes on to the next match of the typed prefix.
        screen.keyPressed(new KeyEvent(43));
        assertEquals("Alice", drawn(screen).get(1));
        // Leading spaces and the text after the cursor stay.
        screen.keyPressed(new KeyEvent(40));
        type(screen, "  alx");
        screen.keyPressed(new KeyEvent(80));
        screen.keyPressed(new KeyEvent(43));
        assertEquals("  alfredx", drawn(screen).get(1));
    }

    @Test
    void tabDoesNothingWithoutALevelOrWithTheFieldUnfocused() throws IOException {
        Screen screen = open(null);
        type(screen, "al");
        screen.keyPressed(new KeyEvent(43));
        assertEquals("al", drawn(screen).get(1));
        loadLevel("Alice");
        // With no level, Tab above had nothing to offer; this click outside the field unfocuses
        // it, so Tab is ignored even with Alice loaded.
        click(screen, 200, 150);
        screen.keyPressed(new KeyEvent(43));
        assertEquals("al", drawn(screen).get(1));
    }

    @Test
    void saveWritesTheListAndReturnsToTheParent() throws IOException {
        Screen screen = open("Ann");
        type(screen, "Ben");
        screen.keyPressed(new KeyEvent(40));
        assertEquals("Ann, Ben", save(screen));
        assertSame(parent, minecraft.gui.screen);
        // open(null) leaves the file alone, so the fresh screen shows what Save wrote.
        assertTrue(drawn(open(null)).containsAll(List.of("Ann", "Ben")));
    }

    @Test
    void cancelAndEscapeLeaveTheSavedFile() throws IOException {
        Screen screen = open("Ann");
        type(screen, "Ben");
        screen.keyPressed(new KeyEvent(40));
        click(screen, 295, 209);
        assertSame(parent, minecraft.gui.screen);
        screen = open(null);
        // Removes Ann only in memory; Escape then closes without writing.
        click(screen, 384, 89);
        screen.keyPressed(new KeyEvent(41));
        assertSame(parent, minecraft.gui.screen);
        assertEquals("Ann", RainbowPlayersConfig.load());
    }

    @Test
    void drawShowsEachNameOrThatTheListIsEmpty() throws IOException {
        assertTrue(drawn(open(null)).contains("No players added yet."));
        assertTrue(drawn(open("Ann, Ben")).containsAll(List.of("Ann", "Ben")));
    }

    @Test
    void typedTextOutlivesAResize() throws IOException {
        Screen screen = open(null);
        type(screen, "Ali");
        // Resizing re-runs init, which drops the old widgets, so the screen itself must carry the
        // typed text over.
        minecraft.gui.resize(600, 300);
        assertEquals("Ali", drawn(screen).get(1));
    }
}
