// Stand-in for Forge's ForgeConfigSpec: list values stored in a TOML file through NightConfig.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private CommentedFileConfig file;
    private long readTime;

    public boolean isLoaded() {
        return file != null;
    }

    public void save() {
        file.save();
        readTime = file.getFile().lastModified();
    }

    /** The host loads the file, writing missing values' defaults and comments. */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        file.load();
        for (ConfigValue<?> value : values) {
            if (!file.contains(value.path)) file.set(value.path, value.defaultValue);
            file.setComment(value.path, value.comment);
        }
        save();
    }

    /** The config, read again when its file was edited, as Forge's file watcher does. */
    private CommentedFileConfig file() {
        if (file.getFile().lastModified() != readTime) {
            file.load();
            readTime = file.getFile().lastModified();
        }
        return file;
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * The element validator is ignored here, where Forge checks each element and corrects an
         * invalid list to its default.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(spec, valuePath, defaultValue, comment);
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public record ConfigValue<T>(ForgeConfigSpec spec, List<String> path, T defaultValue, String comment) {
        public T get() {
            return spec.file().get(path);
        }

        public void set(T value) {
            spec.file().set(path, value);
        }
    }
}
