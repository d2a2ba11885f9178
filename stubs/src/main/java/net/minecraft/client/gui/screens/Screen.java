// Stand-in for the game's Screen: sizes the screen, holds its widgets and hands them input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<EditBox> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        this.widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends EditBox> T addRenderableWidget(T widget) {
        this.widgets.add(widget);
        return widget;
    }

    public void setFocused(EditBox focused) {
        for (EditBox widget : this.widgets) widget.setFocused(widget == focused);
    }

    /**
     * Serves only escape and the focused field; the game's screen also moves focus on Tab and
     * arrow keys, and closes on escape only when shouldCloseOnEsc allows.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 41) {
            onClose();
            return true;
        }
        EditBox focused = focused();
        return focused != null && focused.keyPressed(event);
    }

    public boolean charTyped(char c) {
        EditBox focused = focused();
        return focused != null && focused.charTyped(c);
    }

    private EditBox focused() {
        return this.widgets.stream().filter(EditBox::isFocused).findFirst().orElse(null);
    }

    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        for (EditBox widget : this.widgets) widget.setFocused(widget.isMouseOver(click.x(), click.y()));
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double h, double v) {
        return false;
    }

    public void onClose() {
        this.minecraft.gui.setScreen(null);
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        for (EditBox widget : this.widgets) widget.extractRenderState(g);
    }
}
