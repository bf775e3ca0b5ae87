// Stand-in for the Bukkit server API: objects that YAML files store as maps.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
