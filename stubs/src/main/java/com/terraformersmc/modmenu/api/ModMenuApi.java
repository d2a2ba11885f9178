// Stand-in for the mod menu's ModMenuApi, the entry that gives a mod's config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
