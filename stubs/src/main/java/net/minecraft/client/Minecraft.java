// Stand-in for the game's Minecraft: the client's parts that the mod reaches.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    // Null until a level is loaded.
    public ClientLevel level;
    private final SoundManager soundManager = new SoundManager();

    public SoundManager getSoundManager() { return this.soundManager; }
}
