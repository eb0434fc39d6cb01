// Stand-in for Forge's ForgeConfigSpec (Forge is not available here): the values a mod defines, in
// the sections its builder pushed, with their defaults, comments and checks. The host hands it the
// loaded file (NightConfig), and values are read from it.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /** Each value that is missing or fails its check is set to its default; each gets its comment. */
    public void setConfig(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            // Keys in the file that no value defines are kept, where Forge's correction removes
            // them.
            if (!value.check.test(config.get(value.path))) config.set(value.path, value.defaultValue);
            config.setComment(value.path, value.comment);
        }
        this.config = config;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, value -> value instanceof Boolean);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue,
                    value -> value instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, defaultValue, value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T object = consumer.apply(this);
            return Pair.of(object, new ForgeConfigSpec(values));
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> check) {
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.check = check;
            value.comment = String.join("\n", comment);
            comment.clear();
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object defaultValue;
        Predicate<Object> check;
        String comment;
        ForgeConfigSpec spec;

        @SuppressWarnings("unchecked")
        public T get() {
            // Before setConfig this throws a NullPointerException, where Forge fails with a
            // message that the config is not loaded; values are read on each call, not cached as
            // Forge does.
            return (T) spec.config.get(path);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        public Double get() {
            return ((Number) spec.config.get(path)).doubleValue();
        }
    }
}
