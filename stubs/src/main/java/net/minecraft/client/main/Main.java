// Stand-in for the game's start: loads the mod by its descriptor, opens its config screen over a
// "Mods" screen as the mod menu does, and feeds it input events read from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class Main {
    /**
     * Unlike the game's main, which builds the client from its launch options, this reads only
     * --players, finds the modmenu entrypoint in fabric.mod.json with a regex, then runs commands
     * from standard input: type, key, click, scroll, move, resize and render, which writes a PNG;
     * the mouse position carries over between commands.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = new Minecraft();
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--players")) {
                List<Player> players = new ArrayList<>();
                for (String name : args[i + 1].split(",")) players.add(new Player(new GameProfile(name)));
                minecraft.level = new ClientLevel(players);
            }
        }

        String descriptor;
        try (InputStream in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            descriptor = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entry = Pattern.compile("\"modmenu\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(descriptor);
        if (!entry.find()) throw new IllegalStateException("fabric.mod.json names no modmenu entrypoint");
        ModMenuApi api = (ModMenuApi) Class.forName(entry.group(1)).getDeclaredConstructor().newInstance();
        minecraft.gui.setScreen(new Screen(Component.literal("Mods")) { });
        minecraft.gui.setScreen(api.getModConfigScreenFactory().create(minecraft.gui.screen));

        int mouseX = 0;
        int mouseY = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            Screen screen = minecraft.gui.screen;
            if (screen == null || parts[0].isEmpty()) continue;
            if (parts[0].equals("click") || parts[0].equals("scroll") || parts[0].equals("move")) {
                mouseX = Integer.parseInt(parts[1]);
                mouseY = Integer.parseInt(parts[2]);
            }
            switch (parts[0]) {
                case "type" -> line.replaceFirst("^\\s*type ?", "").chars().forEach(c -> screen.charTyped((char) c));
                case "key" -> screen.keyPressed(new KeyEvent(Integer.parseInt(parts[1])));
                case "click" -> screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
                case "scroll" -> screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(parts[3]));
                case "resize" -> minecraft.gui.resize(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                case "render" -> {
                    GuiGraphicsExtractor g = new GuiGraphicsExtractor(screen.width, screen.height);
                    screen.extractRenderState(g, mouseX, mouseY, 0);
                    ImageIO.write(g.image, "png", new File(parts[1]));
                }
                case "move" -> { }
                default -> System.err.println("unknown event: " + line);
            }
        }
    }
}
