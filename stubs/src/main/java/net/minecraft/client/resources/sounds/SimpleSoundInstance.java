// Stand-in for the game's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

public record SimpleSoundInstance(String name, float volume) {
    /**
     * The game's forUI takes pitch here, not volume.
     */
    public static SimpleSoundInstance forUI(String event, float volume) { return new SimpleSoundInstance(event, volume); }
}
