// Stand-in for the game's Font: every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return 6 * text.length(); }
}
