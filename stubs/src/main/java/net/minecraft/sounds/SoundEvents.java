// Stand-in for the game's SoundEvents: a sound event is its name.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String UI_BUTTON_CLICK = "ui.button.click";
}
