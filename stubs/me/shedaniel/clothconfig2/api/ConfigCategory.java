// Stand-in for Cloth Config's ConfigCategory.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.StringListBuilder;

public record ConfigCategory(List<StringListBuilder> entries) {
    public ConfigCategory addEntry(StringListBuilder entry) {
        entries.add(entry);
        return this;
    }
}
