// Stand-in for the game's Gui: holds the current screen at the window's GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    public Screen screen;
    public int width = 427;
    public int height = 240;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this.minecraft, this.width, this.height);
        // Prints every screen change to standard output, which the game does not.
        System.out.println("screen: " + (screen == null ? "none" : screen.title.getString()));
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.screen != null) this.screen.init(this.minecraft, width, height);
    }
}
