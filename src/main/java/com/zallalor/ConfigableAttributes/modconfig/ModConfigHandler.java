/*
 * Defines the mob config spec and turns both config lists into data. parseConfig reads mob entries
 * into a map of mob id to attribute id to value. parseItemConfig reads item entries into
 * ItemAttributeData, using parseOperation and parseSlot for the short codes. Both return an empty
 * result until their spec has loaded, and both skip bad entries instead of failing the whole load.
 */
package com.zallalor.ConfigableAttributes.modconfig;

import com.zallalor.ConfigableAttributes.data.ItemAttributeData;
import com.zallalor.ConfigableAttributes.main.ConfigurableAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigHandler {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_ATTRIBUTE_LIST;

    static {
        BUILDER.push("mob_attributes");

        MOB_ATTRIBUTE_LIST = BUILDER
                .comment("List of mob attributes to modify")
                .defineList("MobAttributes",
                        List.of(
                                "minecraft:zombie;generic.max_health;20.0",
                                "minecraft:skeleton;generic.attack_damage;3.0"
                        ),
                        obj -> obj instanceof String);

        BUILDER.pop();
        CONFIG = BUILDER.build();
    }

    /**
     * Each entry must split on ";" into exactly three fields and carry a parsable number. Example:
     * "minecraft:zombie;generic.max_health;20.0" yields {"minecraft:zombie":
     * {"generic.max_health": 20.0}}. A later entry with the same mob and attribute overwrites the
     * earlier value.
     */
    public static Map<String, Map<String, Double>> parseConfig() {
        Map<String, Map<String, Double>> configData = new HashMap<>();
        if (!CONFIG.isLoaded()) return configData;

        List<? extends String> configList = MOB_ATTRIBUTE_LIST.get();

        if (configList == null || configList.isEmpty()) {
            return configData;
        }

        for (String entry : configList) {
            String[] parts = entry.split(";");
            if (parts.length != 3) continue;

            String mobID = parts[0];
            String attribute = parts[1];
            double value;
            try {
                value = Double.parseDouble(parts[2]);
            } catch (NumberFormatException e) {
                continue;
            }

            // putIfAbsent keeps an existing inner map, so several lines for one mob merge into it.
            configData.putIfAbsent(mobID, new HashMap<>());
            configData.get(mobID).put(attribute, value);
        }

        return configData;
    }

    /**
     * Fields beyond the required count are ignored, and entries that are too short are logged and
     * skipped. The default "minecraft:diamond_sword;generic.attack_damage;7.0;A;M" becomes value
     * 7.0, ADDITION, MAINHAND.
     */
    public static List<ItemAttributeData> parseItemConfig() {
        List<ItemAttributeData> list = new ArrayList<>();
        if (!ItemConfigHandler.CONFIG.isLoaded()) return list;

        for (String entry : ItemConfigHandler.ITEM_ATTRIBUTE_LIST.get()) {
            String[] p = entry.split(";");

            try {
                if (p.length < 3) {
                    ConfigurableAttributes.LOGGER.warn("Invalid config entry: {}", entry);
                    continue;
                }

                ResourceLocation item = ResourceLocation.m_135820_(p[0]);
                ResourceLocation attribute = ResourceLocation.m_135820_(p[1]);

                if (item == null || attribute == null) {
                    ConfigurableAttributes.LOGGER.warn("Invalid item or attribute id: {}", entry);
                    continue;
                }

                // REMOVE is matched without regard to case. Such rules carry value 0 and ADDITION,
                // which only feed the UUID key, since removal ignores them.
                if (p[2].equalsIgnoreCase("REMOVE")) {
                    // รูปแบบ: item;attribute;REMOVE;slot
                    if (p.length < 4) {
                        ConfigurableAttributes.LOGGER.warn("Invalid REMOVE format: {}", entry);
                        continue;
                    }

                    EquipmentSlot slot = parseSlot(p[3]);
                    list.add(new ItemAttributeData(item, attribute, 0, AttributeModifier.Operation.ADDITION, slot, true));
                } else {
                    // รูปแบบปกติ: item;attribute;value;operation;slot
                    if (p.length < 5) {
                        ConfigurableAttributes.LOGGER.warn("Invalid attribute format: {}", entry);
                        continue;
                    }

                    // A non-numeric value throws NumberFormatException, which the catch below
                    // handles by logging and skipping the entry.
                    double value = Double.parseDouble(p[2]);
                    AttributeModifier.Operation op = parseOperation(p[3]);
                    EquipmentSlot slot = parseSlot(p[4]);

                    list.add(new ItemAttributeData(item, attribute, value, op, slot, false));
                }

            } catch (Exception e) {
                // An exception from one entry drops only that entry, and the loop goes on with the
                // next.
                ConfigurableAttributes.LOGGER.warn("Failed to parse config entry: {}", entry);
            }
        }

        return list;
    }

    /**
     * Codes are case-insensitive ("a", "mb", "mt"). Anything else, including an empty field, falls
     * back to ADDITION.
     */
    private static AttributeModifier.Operation parseOperation(String s) {
        return switch (s.toUpperCase()) {
            case "A" -> AttributeModifier.Operation.ADDITION;
            case "MB" -> AttributeModifier.Operation.MULTIPLY_BASE;
            case "MT" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
            default -> AttributeModifier.Operation.ADDITION;
        };
    }

    /**
     * Slot codes are case-insensitive, and "B" selects FEET. Any unknown code becomes MAINHAND, so
     * a typo applies the rule to the main hand instead of rejecting it.
     */
    private static EquipmentSlot parseSlot(String s) {
        return switch (s.toUpperCase()) {
            case "M" -> EquipmentSlot.MAINHAND;
            case "O" -> EquipmentSlot.OFFHAND;
            case "H" -> EquipmentSlot.HEAD;
            case "C" -> EquipmentSlot.CHEST;
            case "L" -> EquipmentSlot.LEGS;
            case "B" -> EquipmentSlot.FEET;
            default -> EquipmentSlot.MAINHAND;
        };
    }
}
