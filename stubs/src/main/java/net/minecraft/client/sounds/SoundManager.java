// Stand-in for the game's SoundManager: no audio device, so a sound is printed.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) { System.out.println("sound: " + sound.name()); }
}
