/*
 * Builds the item config spec: one string list under the item_attributes section, whose entries
 * ModConfigHandler.parseItemConfig later turns into rules.
 */
package com.zallalor.ConfigableAttributes.modconfig;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ItemConfigHandler {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec CONFIG;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ITEM_ATTRIBUTE_LIST;

    static {
        BUILDER.push("item_attributes");

        // The validator only checks that each element is a String. Malformed rules pass here and
        // are skipped with a warning during parsing.
        ITEM_ATTRIBUTE_LIST = BUILDER
                .comment("Format: modid:itemid;modid:attribute;value;operation;slot")
                .defineList("ItemAttributes",
                        List.of("minecraft:diamond_sword;generic.attack_damage;7.0;A;M"),
                        obj -> obj instanceof String);

        BUILDER.pop();
        CONFIG = BUILDER.build();
    }
}
