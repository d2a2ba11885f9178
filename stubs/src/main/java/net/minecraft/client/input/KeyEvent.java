// Stand-in for the game's KeyEvent; key is an SDL scancode.
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
