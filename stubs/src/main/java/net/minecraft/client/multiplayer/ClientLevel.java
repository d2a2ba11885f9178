// Stand-in for the game's ClientLevel: the players in the loaded level.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ClientLevel {
    private final List<Player> players;

    public ClientLevel(List<Player> players) { this.players = players; }

    public List<Player> players() { return this.players; }
}
