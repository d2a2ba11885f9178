/*
 * Shows a modal panel for editing a list of player names, seeded from a comma-separated string and
 * handed back as one through the onSave callback when Save is clicked. Names are kept in the names
 * list, with case-insensitive duplicates dropped on every add. The edit box adds names by key or
 * by the Add button, and offers completions from players in the current level that are not yet
 * listed. Layout helpers derive every rectangle from the screen size, so drawing and click
 * handling share the same geometry. Chips scroll inside a clipped region, and each chip's right
 * end removes that name.
 */
package midetra.customhitboxes.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class RainbowPlayersScreen extends Screen {
    private static final int BG_DIM = 0xC8070A10;
    private static final int PANEL_BG = 0xFF10151E;
    private static final int PANEL_SHADOW = 0x66000000;
    private static final int CARD = 0xFF161D29;
    private static final int CARD_HOVER = 0xFF1F2937;
    private static final int HAIRLINE = 0xFF232E3F;
    private static final int ACCENT = 0xFF4ADE9C;
    private static final int ACCENT_HOVER = 0xFF7BF0BC;
    private static final int ON_ACCENT = 0xFF07291B;
    private static final int TEXT_MAIN = 0xFFEAF2FB;
    private static final int TEXT_DIM = 0xFF93A0B4;
    private static final int TEXT_FAINT = 0xFF5A6678;
    private static final int DANGER = 0xFFE57373;
    private static final int DANGER_HOVER = 0xFFFF9B8F;

    private static final int CHIP_H = 18;
    private static final int CHIP_GAP = 3;

    private final Screen parent;
    /**
     * Receives the names joined with ", ", which the constructor's comma split and trim read back
     * in the same order.
     */
    private final Consumer<String> onSave;
    private final List<String> names = new ArrayList<>();

    private EditBox inputField;
    /**
     * Lower-cased prefix that the current Tab cycle is based on, compared with the next prefix to
     * decide between restarting and advancing.
     */
    private String lastCompletionPrefix = "";
    /**
     * Position within the current match list; -1 means the text has changed since the last
     * completion.
     */
    private int completionIndex = -1;
    /**
     * Pixel offset of the chip list, kept within 0..maxChipScroll() by every caller that changes
     * it.
     */
    private float chipScroll;

    public RainbowPlayersScreen(Screen parent, String initialCsv, Consumer<String> onSave) {
        super(Component.literal("Rainbow Player List"));
        this.parent = parent;
        this.onSave = onSave;
        // A null string starts an empty list; empty pieces such as the one from ",," are skipped.
        if (initialCsv != null) {
            for (String part : initialCsv.split(",")) {
                String trimmed = part.trim();
                if (!trimmed.isEmpty() && !containsName(trimmed)) names.add(trimmed);
            }
        }
    }

    /**
     * Case-insensitive linear scan, so "Steve" and "steve" count as the same entry.
     */
    private boolean containsName(String name) {
        for (String existing : names) {
            if (existing.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    /**
     * Leaves a 20 px margin on each side, but stays between 300 and 400: a width of 300 gives 260,
     * clamped to 300; a width of 500 gives 460, clamped to 400.
     */
    private int panelW() { return Mth.clamp(this.width - 40, 300, 400); }
    private int panelH() { return 212; }
    private int panelX() { return (this.width - panelW()) / 2; }
    private int panelY() { return (this.height - panelH()) / 2; }

    private int fieldBoxY() { return panelY() + 32; }
    private int fieldBoxW() { return panelW() - 28 - 50; }

    /**
     * Rectangles are {x, y, width, height}, the form that contains() and fillRounded() read.
     */
    private int[] addBounds() {
        return new int[]{panelX() + panelW() - 14 - 44, fieldBoxY(), 44, 18};
    }

    /**
     * The list view is 212 - 66 - 34 = 112 px tall, independent of screen size.
     */
    private int listTop() { return panelY() + 66; }
    private int listBottom() { return panelY() + panelH() - 34; }

    private int[] saveBounds() {
        int w = 64;
        return new int[]{panelX() + panelW() - 14 - w, panelY() + panelH() - 26, w, 18};
    }

    private int[] cancelBounds() {
        int[] s = saveBounds();
        int w = 56;
        return new int[]{s[0] - 6 - w, s[1], w, 18};
    }

    /**
     * Content height leaves out the gap after the last chip. Six names give 6 * 21 - 3 = 123, so
     * the maximum scroll is 123 - 112 = 11; a list that fits gives 0.
     */
    private int maxChipScroll() {
        int contentH = names.size() * (CHIP_H + CHIP_GAP) - CHIP_GAP;
        return Math.max(0, contentH - (listBottom() - listTop()));
    }

    @Override
    protected void init() {
        // init runs again when the screen is resized, so typed text is carried over into the new
        // box.
        String existing = inputField != null ? inputField.getValue() : "";
        this.inputField = new EditBox(this.font, panelX() + 18, fieldBoxY() + 5, fieldBoxW() - 8, 10, Component.literal("Username"));
        this.inputField.setBordered(false);
        this.inputField.setMaxLength(64);
        this.inputField.setTextColor(TEXT_MAIN);
        this.inputField.setTextShadow(false);
        this.inputField.setValue(existing);
        this.inputField.setFocused(true);
        // Any edit ends a Tab cycle and refreshes the inline suggestion.
        this.inputField.setResponder(v -> {
            this.completionIndex = -1;
            updateSuggestion();
        });
        this.addRenderableWidget(this.inputField);
        this.setFocused(this.inputField);
        updateSuggestion();
    }

    @Override
    public boolean keyPressed(KeyEvent kbd) {
        // Key code 43 with the box focused starts or advances completion, and is consumed so focus
        // does not move.
        if (kbd.key() == 43 && this.inputField != null && this.inputField.isFocused()) {
            applyTabCompletion();
            return true;
        }
        // Codes 40 and 88 both add the typed names.
        if (kbd.key() == 40 || kbd.key() == 88) {
            if (this.inputField != null) {
                addFromField();
                return true;
            }
        }
        return super.keyPressed(kbd);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        if (click.button() == 0 && handleLeftClick(click.x(), click.y())) return true;
        return super.mouseClicked(click, doubled);
    }

    /**
     * Buttons are tested before the chip list. Returns false when nothing was hit, so the click
     * falls through to the default handling.
     */
    private boolean handleLeftClick(double mouseX, double mouseY) {
        if (contains(addBounds(), mouseX, mouseY)) {
            playClick();
            addFromField();
            return true;
        }
        if (contains(saveBounds(), mouseX, mouseY)) {
            playClick();
            saveAndClose();
            return true;
        }
        if (contains(cancelBounds(), mouseX, mouseY)) {
            playClick();
            onClose();
            return true;
        }
        int chipX = panelX() + 14;
        int chipW = panelW() - 28;
        // Clicks outside the visible list area are ignored, so chips scrolled partly out of view
        // cannot be hit outside it.
        if (mouseX >= chipX && mouseX <= chipX + chipW && mouseY >= listTop() && mouseY <= listBottom()) {
            int y = listTop() - Math.round(chipScroll);
            for (int i = 0; i < names.size(); i++) {
                // Rows are 18 px tall with a 3 px gap. A click in a gap matches no row, and a
                // click on a row but left of the remove zone stops the search without an action.
                if (mouseY >= y && mouseY <= y + CHIP_H) {
                    int removeX = chipX + chipW - 18;
                    // The remove zone runs from 21 px left of the chip's right edge to that edge,
                    // matching the hover area drawn for "x".
                    if (mouseX >= removeX - 3) {
                        playClick();
                        names.remove(i);
                        // Removal shrinks the content, so the offset is clamped again to avoid an
                        // empty area at the bottom.
                        chipScroll = Mth.clamp(chipScroll, 0.0F, maxChipScroll());
                        return true;
                    }
                    break;
                }
                y += CHIP_H + CHIP_GAP;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double h, double v) {
        if (mouseX >= panelX() && mouseX <= panelX() + panelW() && mouseY >= listTop() && mouseY <= listBottom()) {
            // A positive vertical delta scrolls up, and one notch moves by one row pitch (18 + 3 =
            // 21 px).
            chipScroll = Mth.clamp(chipScroll - (float) (v * (CHIP_H + CHIP_GAP)), 0.0F, maxChipScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, h, v);
    }

    private void addFromField() {
        if (this.inputField == null) return;
        boolean added = false;
        // Accepts several names at once, for example "a, b,a" adds "a" and "b" once each.
        for (String part : this.inputField.getValue().split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty() && !containsName(trimmed)) {
                this.names.add(trimmed);
                added = true;
            }
        }
        // Only a successful add clears the field and jumps to the bottom so the new chip is in
        // view; input made only of duplicates stays in the box.
        if (added) {
            playClick();
            this.inputField.setValue("");
            this.chipScroll = maxChipScroll();
        }
    }

    private void saveAndClose() {
        this.onSave.accept(String.join(", ", this.names));
        this.onClose();
    }

    @Override
    public void onClose() {
        // Returns to the parent without calling onSave, which is why Cancel discards edits.
        this.minecraft.gui.setScreen(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // Panel background, edit-box card and title are drawn before super so the widgets,
        // including the edit box, appear on top of them.
        g.fill(0, 0, this.width, this.height, BG_DIM);

        int px = panelX();
        int py = panelY();
        int pw = panelW();
        int ph = panelH();
        g.fill(px + 3, py + 3, px + pw + 3, py + ph + 3, PANEL_SHADOW);
        g.fill(px, py, px + pw, py + ph, PANEL_BG);
        g.outline(px, py, pw, ph, HAIRLINE);

        g.text(this.font, this.title, px + 14, py + 10, TEXT_MAIN);
        g.fill(px + 14, py + 21, px + 14 + 18, py + 23, ACCENT);
        g.fill(px + 14, fieldBoxY(), px + 14 + fieldBoxW(), fieldBoxY() + 18, CARD);
        g.outline(px + 14, fieldBoxY(), fieldBoxW(), 18, HAIRLINE);

        super.extractRenderState(g, mouseX, mouseY, partialTick);

        int[] ab = addBounds();
        boolean ah = contains(ab, mouseX, mouseY);
        fillRounded(g, ab[0], ab[1], ab[2], ab[3], ah ? ACCENT_HOVER : ACCENT);
        centeredNS(g, "Add", ab[0] + ab[2] / 2, ab[1] + 5, ON_ACCENT);
        textNS(g, "Type a name, press Enter or Add. Tab autocompletes.", px + 14, fieldBoxY() + 24, TEXT_FAINT);

        renderChips(g, mouseX, mouseY);

        // Repaints the footer band between the list and the panel's bottom edge, inset 1 px so the
        // hairline outline stays visible.
        g.fill(panelX() + 1, listBottom(), panelX() + panelW() - 1, panelY() + panelH() - 1, PANEL_BG);

        int[] sb = saveBounds();
        boolean sh = contains(sb, mouseX, mouseY);
        fillRounded(g, sb[0], sb[1], sb[2], sb[3], sh ? ACCENT_HOVER : ACCENT);
        centeredNS(g, "Save", sb[0] + sb[2] / 2, sb[1] + 5, ON_ACCENT);

        int[] cb = cancelBounds();
        boolean ch = contains(cb, mouseX, mouseY);
        fillRounded(g, cb[0], cb[1], cb[2], cb[3], ch ? CARD_HOVER : CARD);
        centeredNS(g, "Cancel", cb[0] + cb[2] / 2, cb[1] + 5, ch ? TEXT_MAIN : TEXT_DIM);
    }

    private void renderChips(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        int chipX = panelX() + 14;
        int chipW = panelW() - 28;
        int top = listTop();
        int bottom = listBottom();

        if (names.isEmpty()) {
            textNS(g, "No players added yet.", chipX, top + 6, TEXT_FAINT);
            return;
        }

        // Clips chip drawing to the list area so partly scrolled rows are cut off at its edges.
        g.enableScissor(chipX, top, chipX + chipW, bottom);
        int y = top - Math.round(chipScroll);
        for (String name : names) {
            // Rows wholly outside the view are skipped but still advance y, so later rows keep
            // their positions.
            if (y + CHIP_H >= top && y <= bottom) {
                // Hover also requires the pointer inside the view, so a clipped, invisible part of
                // a chip does not light up.
                boolean hover = mouseX >= chipX && mouseX <= chipX + chipW
                        && mouseY >= y && mouseY <= y + CHIP_H && mouseY >= top && mouseY <= bottom;
                fillRounded(g, chipX, y, chipW, CHIP_H, hover ? CARD_HOVER : CARD);
                textNS(g, name, chipX + 8, y + 5, TEXT_MAIN);

                int removeX = chipX + chipW - 18;
                boolean rh = hover && mouseX >= removeX - 3;
                centeredNS(g, "x", removeX + 6, y + 5, rh ? DANGER_HOVER : (hover ? DANGER : TEXT_FAINT));
            }
            y += CHIP_H + CHIP_GAP;
        }
        g.disableScissor();

        int max = maxChipScroll();
        if (max > 0) {
            int viewH = bottom - top;
            int contentH = names.size() * (CHIP_H + CHIP_GAP) - CHIP_GAP;
            // The thumb is sized by the visible fraction with a 12 px minimum: 112 * 112 / 123 =
            // 101 px, which leaves 11 px of travel mapped onto scroll 0..11.
            int thumbH = Math.max(12, viewH * viewH / contentH);
            int thumbY = top + Math.round(chipScroll / max * (viewH - thumbH));
            g.fill(panelX() + panelW() - 8, thumbY, panelX() + panelW() - 5, thumbY + thumbH, 0xFF333F52);
        }
    }

    private void playClick() {
        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    private static boolean contains(int[] b, double mx, double my) {
        return mx >= b[0] && mx <= b[0] + b[2] && my >= b[1] && my <= b[1] + b[3];
    }

    private void textNS(GuiGraphicsExtractor g, String t, int x, int y, int color) {
        g.text(this.font, t, x, y, color, false);
    }

    private void centeredNS(GuiGraphicsExtractor g, String t, int cx, int y, int color) {
        g.text(this.font, t, cx - this.font.width(t) / 2, y, color, false);
    }

    /**
     * Leaves out the four corner pixels to suggest rounding; rectangles smaller than 3 px are
     * filled plainly.
     */
    private void fillRounded(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        if (w >= 3 && h >= 3) {
            g.fill(x + 1, y, x + w - 1, y + h, color);
            g.fill(x, y + 1, x + 1, y + h - 1, color);
            g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
        } else {
            g.fill(x, y, x + w, y + h, color);
        }
    }

    private void applyTabCompletion() {
        if (this.inputField == null) return;
        int cursor = this.inputField.getCursorPosition();
        String value = this.inputField.getValue();
        int trimmedStart = 0;
        // Leading spaces are kept in the text but left out of the prefix, so "  ste" with the
        // cursor at 5 searches for "ste".
        while (trimmedStart < cursor && Character.isWhitespace(value.charAt(trimmedStart))) { trimmedStart++; }
        String prefix = value.substring(trimmedStart, cursor).toLowerCase(Locale.ROOT);
        // An index of -1 means the text was edited since the last Tab. Otherwise the text before
        // the cursor is the last completion, and the prefix typed before it is cycled on.
        if (this.completionIndex >= 0) prefix = this.lastCompletionPrefix;
        List<String> matches = collectMatches(prefix);
        if (matches.isEmpty()) return;
        // A new prefix starts at the first sorted match. A repeat Tab advances with wrap-around,
        // for example with three matches the index goes 0, 1, 2, 0.
        if (!prefix.equals(this.lastCompletionPrefix)) {
            this.completionIndex = 0;
            this.lastCompletionPrefix = prefix;
        } else {
            this.completionIndex = (this.completionIndex + 1) % matches.size();
        }
        String completion = matches.get(this.completionIndex);
        // Only the text between the leading spaces and the cursor is replaced, and text after the
        // cursor is kept.
        String updated = value.substring(0, trimmedStart) + completion + value.substring(cursor);
        int index = this.completionIndex;
        this.inputField.setValue(updated);
        // setValue runs the responder, which resets the index, so it is put back for the next Tab.
        this.completionIndex = index;
        int newCursor = trimmedStart + completion.length();
        this.inputField.setCursorPosition(newCursor);
        // Setting the highlight to the cursor leaves no text selected after the insert.
        this.inputField.setHighlightPos(newCursor);
        updateSuggestion();
    }

    private void updateSuggestion() {
        if (this.inputField == null) return;
        int cursor = this.inputField.getCursorPosition();
        String value = this.inputField.getValue();
        int trimmedStart = 0;
        while (trimmedStart < cursor && Character.isWhitespace(value.charAt(trimmedStart))) { trimmedStart++; }
        String prefix = value.substring(trimmedStart, cursor).toLowerCase(Locale.ROOT);
        List<String> matches = collectMatches(prefix);
        if (matches.isEmpty()) {
            this.inputField.setSuggestion("");
            return;
        }
        String best = matches.get(0);
        // Shows the part of the first match past the typed prefix; with prefix "st" and match
        // "Steve", the box shows "eve".
        if (best.length() > prefix.length()) {
            this.inputField.setSuggestion(best.substring(prefix.length()));
        } else {
            this.inputField.setSuggestion("");
        }
    }

    private List<String> collectMatches(String prefix) {
        List<String> result = new ArrayList<>();
        // Without a loaded level there are no candidates, so completion and suggestions do
        // nothing.
        if (this.minecraft == null || this.minecraft.level == null) return result;
        for (Player player : this.minecraft.level.players()) {
            String name = player.getGameProfile().name();
            // Names already in the list are left out, so completion only offers players not yet
            // added.
            if (name == null || name.isBlank() || containsName(name)) continue;
            String lower = name.toLowerCase(Locale.ROOT);
            // A blank prefix matches every remaining player.
            if (prefix.isBlank() || lower.startsWith(prefix)) result.add(name);
        }
        // Sorting ignores case, so the match order stays stable from one Tab to the next.
        result.sort(Comparator.comparing(s -> s.toLowerCase(Locale.ROOT)));
        return result;
    }
}
