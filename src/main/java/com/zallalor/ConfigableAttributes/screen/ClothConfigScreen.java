/*
 * Builds a Cloth Config screen with two categories, mob attributes and item attributes, each
 * holding one editable list of strings. Each list starts from a copy of the current config values.
 * When the user saves, that list is written back to its config value, the config is saved, and
 * then ConfigurableAttributes.loadConfig runs.
 */
package com.zallalor.ConfigableAttributes.screen;

import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;
import com.zallalor.ConfigableAttributes.modconfig.ItemConfigHandler;
import com.zallalor.ConfigableAttributes.modconfig.ModConfigHandler;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Forge keeps this class on the client only, because it builds a GUI Screen; server-side code must
 * not reference it.
 */
@OnlyIn(Dist.CLIENT)
public class ClothConfigScreen {

    /**
     * The parent is passed to Cloth Config so that closing this screen returns to it.
     */
    public static Screen create(Screen parent) {

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.m_237113_("Configurable Attributes"));

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        ConfigCategory mobCategory = builder.getOrCreateCategory(
                Component.m_237113_("Mob Attributes")
        );

        // The values are copied into a new ArrayList, so the list widget edits its own list rather
        // than the object returned by the config value.
        List<String> mobValues = new ArrayList<>(ModConfigHandler.MOB_ATTRIBUTE_LIST.get());

        mobCategory.addEntry(
                entryBuilder.startStrList(
                                Component.m_237113_("Mob Attributes"),
                                mobValues
                        )
                        .setTooltip(
                                Component.m_237113_("Format: mob_id;attribute_id;value")
                        )
                        .setSaveConsumer(newValues -> {
                            // The order matters: set the value in memory, save it to the file, and
                            // only then call loadConfig, so the reload runs after the new values
                            // are in place.
                            ModConfigHandler.MOB_ATTRIBUTE_LIST.set(newValues);
                            ModConfigHandler.CONFIG.save();
                            ConfigurableAttributes.loadConfig();
                        })
                        .build()
        );

        ConfigCategory itemCategory = builder.getOrCreateCategory(
                Component.m_237113_("Item Attributes")
        );

        // Item entries have five semicolon-separated fields, unlike the three fields of mob
        // entries, as the tooltip shows.
        List<String> itemValues = new ArrayList<>(ItemConfigHandler.ITEM_ATTRIBUTE_LIST.get());

        itemCategory.addEntry(
                entryBuilder.startStrList(
                                Component.m_237113_("Item Attributes"),
                                itemValues
                        )
                        .setTooltip(
                                Component.m_237113_("Format: modid:itemid;modid:attribute;value;operation;slot")
                        )
                        .setSaveConsumer(newValues -> {
                            // Each save writes only its own config, ItemConfigHandler here rather
                            // than ModConfigHandler, but both categories call the same loadConfig
                            // afterwards.
                            ItemConfigHandler.ITEM_ATTRIBUTE_LIST.set(newValues);
                            ItemConfigHandler.CONFIG.save();
                            ConfigurableAttributes.loadConfig();
                        })
                        .build()
        );

        // The categories appear in the order they were created, mob attributes first.
        return builder.build();
    }
}
