/*
 * Mod entry point that registers the two COMMON config files and, on the client with cloth_config
 * loaded, a config screen factory. loadConfig turns the parsed mob and item configs into the two
 * static tables read by the event handlers. It runs on every ModConfigEvent and from the reload
 * command. Each table is built in a fresh collection and only then assigned to its volatile field,
 * so readers never see a half-filled table.
 */
package com.zallalor.ConfigableAttributes.main;

import com.zallalor.ConfigableAttributes.data.ItemAttributeData;
import com.zallalor.ConfigableAttributes.modconfig.ItemConfigHandler;
import com.zallalor.ConfigableAttributes.modconfig.ModConfigHandler;
import com.zallalor.ConfigableAttributes.screen.ClothConfigScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ConfigurableAttributes.MOD_ID)
@Mod.EventBusSubscriber(modid = ConfigurableAttributes.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ConfigurableAttributes {
    public static final String MOD_ID = "configurableattributes";
    public static final Logger LOGGER = LoggerFactory.getLogger(ConfigurableAttributes.class);

    /**
     * Maps entity type ids to a map of attribute id to configured number. EntityAttributeHandler
     * looks it up by the registry key of the joining entity's type.
     */
    public static volatile Map<ResourceLocation, Map<ResourceLocation, Double>> entityAttributesMap = new HashMap<>();

    /**
     * Rules are kept in config order. ItemAttributeHandler applies every rule matching an item and
     * slot, so several rules for one item all take effect.
     */
    public static volatile List<ItemAttributeData> itemAttributes = new ArrayList<>();

    public static void loadConfig() {
        Map<String, Map<String, Double>> configData = ModConfigHandler.parseConfig();
        Map<ResourceLocation, Map<ResourceLocation, Double>> entities = new HashMap<>();

        for (var entry : configData.entrySet()) {
            ResourceLocation entityID = new ResourceLocation(entry.getKey());
            Map<ResourceLocation, Double> attrMap = new HashMap<>();
            for (var attrEntry : entry.getValue().entrySet()) {
                attrMap.put(new ResourceLocation(attrEntry.getKey()), attrEntry.getValue());
            }
            entities.put(entityID, attrMap);
        }
        entityAttributesMap = entities;
        itemAttributes = ModConfigHandler.parseItemConfig();
        LOGGER.info("Mob Config loaded: {}", entityAttributesMap);
        LOGGER.info("Item Config loaded: {}", itemAttributes);
    }

    /**
     * Fires for any ModConfigEvent on the mod bus, from either registered file, and each time both
     * configs are reparsed.
     */
    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent event) {
        loadConfig();
    }

    public ConfigurableAttributes() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModConfigHandler.CONFIG, "mob_attributes.toml");

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ItemConfigHandler.CONFIG, "item_attributes.toml");

        // Both checks must pass before the client-only screen factory is registered.
        if (ModList.get().isLoaded("cloth_config") && FMLEnvironment.dist == Dist.CLIENT) {
            registerClothConfigScreen();
        }

    }

    @OnlyIn(Dist.CLIENT)
    private void registerClothConfigScreen() {
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> ClothConfigCompat.createConfigScreen(screen))
        );
    }


    /**
     * Keeps the ClothConfigScreen reference inside a client-only nested class, reached only
     * through the factory lambda above.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ClothConfigCompat {
        public static Screen createConfigScreen(Screen parent) {
            return ClothConfigScreen.create(parent);
        }
    }
}
