// Stand-in for Cloth Config's ConfigBuilder; here also the screen it builds. Nothing is drawn.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder extends Screen {
    public final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(new ArrayList<>()));
    }

    /**
     * Returns the builder itself as the screen, where Cloth Config builds a separate screen.
     */
    public Screen build() {
        return this;
    }

    public void saveAll() {
        categories.values().forEach(category -> category.entries().forEach(StringListBuilder::save));
    }
}
