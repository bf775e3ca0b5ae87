// Stand-in for the Bukkit server API: a configuration section held in memory as an ordered map.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String path, name;
    /** Only used on the root: values asked for but not set come from here. */
    protected MemorySection defaults;

    /** A root section. */
    protected MemorySection() {
        this.root = this;
        this.path = "";
        this.name = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.root = parent.root;
        this.name = name;
        this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
    }

    @Override
    public String getName() { return name; }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof MemorySection)
                ((MemorySection) e.getValue()).getValues(true).forEach((k, v) -> out.put(e.getKey() + "." + k, v));
        }
        return out;
    }

    @Override
    public boolean contains(String path) { return get(path) != null; }

    @Override
    public Object get(String path) {
        Object d = null;
        if (root.defaults != null) d = root.defaults.get(this.path.isEmpty() ? path : this.path + "." + path, null);
        return get(path, d);
    }

    @Override
    public Object get(String path, Object def) {
        if (path == null) throw new IllegalArgumentException("Path cannot be null");
        if (path.isEmpty()) return this;
        String[] parts = path.split("\\.");
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof MemorySection)) return def;
            s = (MemorySection) o;
        }
        Object v = s.map.get(parts[parts.length - 1]);
        return v == null ? def : v;
    }

    /** Stores the value at the path (a map becomes a section); null removes the key. */
    @Override
    public void set(String path, Object value) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Cannot set to an empty path");
        String[] parts = path.split("\\.");
        MemorySection s = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = s.map.get(parts[i]);
            if (!(o instanceof MemorySection)) {
                if (value == null) return;
                o = new MemorySection(s, parts[i]);
                s.map.put(parts[i], o);
            }
            s = (MemorySection) o;
        }
        String key = parts[parts.length - 1];
        if (value == null) s.map.remove(key);
        else if (value instanceof Map) s.createSection(key, (Map<?, ?>) value);
        else s.map.put(key, value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.lastIndexOf('.');
        MemorySection parent = this;
        if (dot >= 0) {
            Object p = get(path.substring(0, dot), null);
            if (!(p instanceof MemorySection)) p = createSection(path.substring(0, dot));
            parent = (MemorySection) p;
        }
        String key = path.substring(dot + 1);
        MemorySection s = new MemorySection(parent, key);
        parent.map.put(key, s);
        return s;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection s = createSection(path);
        values.forEach((k, v) -> s.set(String.valueOf(k), v));
        return s;
    }

    @Override
    public String getString(String path) { return getString(path, null); }

    @Override
    public String getString(String path, String def) {
        Object v = get(path, def);
        return v != null ? v.toString() : def;
    }

    @Override
    public int getInt(String path) { return getInt(path, 0); }

    @Override
    public int getInt(String path, int def) {
        Object v = get(path, def);
        if (v instanceof Number) return ((Number) v).intValue();
        // A numeric string is parsed here, so "5" gives 5, unlike Bukkit, which returns the
        // default for any value that is not a Number.
        try { return v instanceof String ? Integer.parseInt(((String) v).trim()) : def; } catch (NumberFormatException e) { return def; }
    }

    @Override
    public boolean getBoolean(String path) { return getBoolean(path, false); }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object v = get(path, def);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    @Override
    public double getDouble(String path) { return getDouble(path, 0); }

    @Override
    public double getDouble(String path, double def) {
        Object v = get(path, def);
        if (v instanceof Number) return ((Number) v).doubleValue();
        // As with getInt, a numeric string is parsed here, where Bukkit would return the default.
        try { return v instanceof String ? Double.parseDouble(((String) v).trim()) : def; } catch (NumberFormatException e) { return def; }
    }

    @Override
    public ItemStack getItemStack(String path) { return getItemStack(path, null); }

    @Override
    public ItemStack getItemStack(String path, ItemStack def) {
        Object v = get(path, def);
        return v instanceof ItemStack ? (ItemStack) v : def;
    }

    @Override
    public String toString() { return "MemorySection[path='" + path + "', values=" + map + "]"; }
}
