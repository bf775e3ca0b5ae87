// Stand-in for the Bukkit server API: a configuration kept as YAML text (SnakeYAML reads and writes it); item stacks are stored as maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private static final String TYPE_KEY = "==";

    private static Yaml yaml() {
        DumperOptions d = new DumperOptions();
        d.setIndent(2);
        d.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        d.setWidth(Integer.MAX_VALUE);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(d), d);
    }

    @Override
    public String saveToString() {
        String dump = yaml().dump(toPlain(this));
        return dump.equals("{}\n") ? "" : dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object top;
        try {
            top = yaml().load(contents);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Invalid YAML: " + e.getMessage(), e);
        }
        map.clear();
        if (top == null) return;
        if (!(top instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        fill(this, (Map<?, ?>) top);
    }

    private static void fill(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map && !((Map<?, ?>) e.getValue()).containsKey(TYPE_KEY))
                fill(section.createSection(key), (Map<?, ?>) e.getValue());
            else section.set(key, fromYaml(e.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object v) {
        if (v instanceof Map && ((Map<?, ?>) v).containsKey(TYPE_KEY)) {
            Map<String, Object> m = (Map<String, Object>) v;
            String type = String.valueOf(m.get(TYPE_KEY));
            if (type.equals(ItemStack.class.getName()) || type.equals("ItemStack")) return ItemStack.deserialize(m);
            // Any serialized type other than ItemStack is rejected here. This runs after parsing,
            // outside the try in loadFromString, so the IllegalArgumentException escapes
            // unwrapped. Bukkit deserializes every registered serializable class while parsing and
            // reports failures as InvalidConfigurationException.
            throw new IllegalArgumentException("Cannot deserialize " + type);
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(fromYaml(o));
            return out;
        }
        return v;
    }

    private static Object toPlain(Object v) {
        if (v instanceof MemorySection) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((MemorySection) v).getValues(false).forEach((k, x) -> out.put(k, toPlain(x)));
            return out;
        }
        if (v instanceof ConfigurationSerializable) {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(TYPE_KEY, v.getClass().getName());
            ((ConfigurationSerializable) v).serialize().forEach((k, x) -> out.put(k, toPlain(x)));
            return out;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> out.put(String.valueOf(k), toPlain(x)));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(toPlain(o));
            return out;
        }
        if (v instanceof Object[]) return toPlain(java.util.Arrays.asList((Object[]) v));
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean) return v;
        return v.toString();
    }

    /** Loads the file; a missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(file);
        } catch (java.io.FileNotFoundException e) {
            // an absent file is an empty configuration
        } catch (Exception e) {
            // Bukkit logs this through its server logger at SEVERE level, while this stub prints
            // to standard error.
            System.err.println("Cannot load " + file + ": " + e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.load(reader);
        } catch (Exception e) {
            System.err.println("Cannot load configuration from reader: " + e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(InputStream stream) {
        return loadConfiguration(new java.io.InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8));
    }
}
