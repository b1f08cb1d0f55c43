// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	/** Each command's name with its settings, such as aliases (a name or a list). */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();
		if (yml.get("commands") instanceof Map)
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) yml.get("commands")).entrySet())
				commands.put(entry.getKey(), entry.getValue() instanceof Map ? (Map<String, Object>) entry.getValue() : Map.of());
		return commands;
	}
}
