// Stand-in for the game's EditBox: a one-line text field with a cursor and a grey hint.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String value = "";
    private String suggestion = "";
    private int maxLength = 32;
    private int cursor;
    private int textColor = -1;
    private boolean textShadow = true;
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    // This stand-in draws no border either way.
    public void setBordered(boolean bordered) {
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setTextColor(int textColor) { this.textColor = textColor; }

    public void setTextShadow(boolean textShadow) { this.textShadow = textShadow; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setSuggestion(String suggestion) { this.suggestion = suggestion; }

    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return this.focused; }

    public String getValue() { return this.value; }

    public int getCursorPosition() { return this.cursor; }

    public void setCursorPosition(int cursor) { this.cursor = Math.max(0, Math.min(cursor, this.value.length())); }

    // This stand-in has no selection, so there is nothing to highlight.
    public void setHighlightPos(int pos) {
    }

    public void setValue(String value) {
        String cut = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        change(cut, cut.length());
    }

    private void change(String value, int cursor) {
        this.value = value;
        this.cursor = cursor;
        if (this.responder != null) this.responder.accept(value);
    }

    public boolean charTyped(char c) {
        if (this.value.length() >= this.maxLength) return false;
        change(this.value.substring(0, this.cursor) + c + this.value.substring(this.cursor), this.cursor + 1);
        return true;
    }

    /**
     * Only backspace and the left and right arrows are handled; the game's field also handles
     * delete, home, end, selection and the clipboard.
     */
    public boolean keyPressed(KeyEvent event) {
        switch (event.key()) {
            case 42 -> {
                if (this.cursor > 0) change(this.value.substring(0, this.cursor - 1) + this.value.substring(this.cursor), this.cursor - 1);
            }
            case 79 -> setCursorPosition(this.cursor + 1);
            case 80 -> setCursorPosition(this.cursor - 1);
            default -> { return false; }
        }
        return true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    public void extractRenderState(GuiGraphicsExtractor g) {
        g.text(this.font, this.value, this.x, this.y, this.textColor, this.textShadow);
        // Draws the hint wherever the cursor is; the game's field shows it only while the cursor
        // is at the end and the text is under its maximum length.
        if (!this.suggestion.isEmpty()) g.text(this.font, this.suggestion, this.x + this.font.width(this.value), this.y, 0xFF808080, false);
    }
}
