// Stand-in for the game's GuiGraphicsExtractor: draws into an image and keeps the strings drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    public final List<String> drawn = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        this.graphics = this.image.createGraphics();
        // Size 10 gives about 6 px a character, as Font.width counts.
        this.graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        this.graphics.setColor(new Color(argb, true));
        this.graphics.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void outline(int x, int y, int width, int height, int argb) {
        this.graphics.setColor(new Color(argb, true));
        this.graphics.drawRect(x, y, width - 1, height - 1);
    }

    public void text(Font font, Component text, int x, int y, int argb) {
        text(font, text.getString(), x, y, argb, true);
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        this.drawn.add(text);
        if (shadow) {
            // A darker copy 1 px down and right.
            this.graphics.setColor(new Color(argb, true).darker().darker());
            this.graphics.drawString(text, x + 1, y + 9);
        }
        this.graphics.setColor(new Color(argb, true));
        // y is the top of a 9 px line; the baseline sits near its foot.
        this.graphics.drawString(text, x, y + 8);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        this.graphics.setClip(x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        this.graphics.setClip(null);
    }
}
