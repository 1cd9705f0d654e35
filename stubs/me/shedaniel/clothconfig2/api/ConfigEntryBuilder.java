// Stand-in for Cloth Config's ConfigEntryBuilder.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;
import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /**
     * The field name is ignored here.
     */
    public StringListBuilder startStrList(Component fieldName, List<String> value) {
        return new StringListBuilder(value);
    }
}
