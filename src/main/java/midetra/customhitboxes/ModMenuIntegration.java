package midetra.customhitboxes;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import midetra.customhitboxes.gui.RainbowPlayersScreen;

/**
 * The mod menu's entry, named in fabric.mod.json: it opens the rainbow player list over the menu.
 */
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The list is read each time the screen opens, so it shows what was saved last.
        return parent -> new RainbowPlayersScreen(parent, RainbowPlayersConfig.load(), RainbowPlayersConfig::save);
    }
}
