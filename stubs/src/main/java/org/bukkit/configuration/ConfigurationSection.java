// Stand-in for the Bukkit server API: a map of values addressed by dotted paths ("a.b.c" = nested sections).
package org.bukkit.configuration;

import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's interface also declares getKeys, getConfigurationSection, getList and more; this stub
 * offers only the methods listed here.
 */
public interface ConfigurationSection {
    Map<String, Object> getValues(boolean deep);
    boolean contains(String path);
    String getName();
    Object get(String path);
    Object get(String path, Object def);
    void set(String path, Object value);
    ConfigurationSection createSection(String path);
    ConfigurationSection createSection(String path, Map<?, ?> map);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    int getInt(String path, int def);
    boolean getBoolean(String path);
    boolean getBoolean(String path, boolean def);
    double getDouble(String path);
    double getDouble(String path, double def);
    ItemStack getItemStack(String path);
    ItemStack getItemStack(String path, ItemStack def);
}
