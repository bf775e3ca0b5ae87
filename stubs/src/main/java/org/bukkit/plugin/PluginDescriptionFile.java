// Stand-in for the Bukkit server API: what a plug-in's plugin.yml says (name, main class, commands, permissions).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
    private final String name, main, version;
    private final Map<String, Map<String, Object>> commands, permissions;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object o;
        try {
            o = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException("plugin.yml is not valid YAML: " + e.getMessage());
        }
        if (!(o instanceof Map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        Map<?, ?> m = (Map<?, ?>) o;
        if (m.get("name") == null) throw new InvalidDescriptionException("name is not defined");
        if (m.get("main") == null) throw new InvalidDescriptionException("main is not defined");
        // Bukkit also checks the name's characters and turns spaces into underscores; this stub
        // keeps the name exactly as written.
        name = String.valueOf(m.get("name"));
        main = String.valueOf(m.get("main"));
        // Bukkit rejects a plugin.yml without a version; this stub accepts it and uses an empty
        // string.
        version = m.get("version") == null ? "" : String.valueOf(m.get("version"));
        commands = nested(m.get("commands"));
        permissions = nested(m.get("permissions"));
    }

    private static Map<String, Map<String, Object>> nested(Object o) {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        if (o instanceof Map) {
            ((Map<?, ?>) o).forEach((k, v) -> {
                Map<String, Object> inner = new LinkedHashMap<>();
                if (v instanceof Map) ((Map<?, ?>) v).forEach((a, b) -> inner.put(String.valueOf(a), b));
                out.put(String.valueOf(k), inner);
            });
        }
        return out;
    }

    public String getName() { return name; }
    public String getMain() { return main; }
    public String getFullName() { return name + " v" + version; }
    /** Command name to its properties (description, usage, permission, permission-message, aliases). */
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    /** Permission node to its properties (description, default, children). */
    public Map<String, Map<String, Object>> getPermissions() { return permissions; }
}
