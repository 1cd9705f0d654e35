// Stand-in for Cloth Config's StringListBuilder; here also the entry it builds.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class StringListBuilder {
    public final List<String> value;
    private Consumer<List<String>> saveConsumer;

    public StringListBuilder(List<String> value) {
        this.value = value;
    }

    public StringListBuilder setTooltip(Component... tooltip) {
        return this;
    }

    public StringListBuilder setSaveConsumer(Consumer<List<String>> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns the builder itself, where Cloth Config builds a separate list entry.
     */
    public StringListBuilder build() {
        return this;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
