// Stand-in for the game's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

public class Player {
    private final GameProfile profile;

    /**
     * The game's Player also takes a level.
     */
    public Player(GameProfile profile) { this.profile = profile; }

    public GameProfile getGameProfile() { return this.profile; }
}
