// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reads YAML with snakeyaml; keys become text, and nested maps are sections. */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			values = textKeys(new Yaml().load(contents));
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException("Not a valid YAML map: " + e.getMessage(), e);
		}
	}

	private static Map<String, Object> textKeys(Object node) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (node != null)
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet())
				map.put(String.valueOf(entry.getKey()), entry.getValue() instanceof Map ? textKeys(entry.getValue()) : entry.getValue());
		return map;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
		} catch (InvalidConfigurationException e) {
			// A bad stream is only printed to standard error and the configuration stays empty,
			// while Bukkit logs the failure through its logger.
			e.printStackTrace();
		}
		return config;
	}
}
