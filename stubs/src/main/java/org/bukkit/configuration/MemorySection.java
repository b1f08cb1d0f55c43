// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A view at one path of the root's values and defaults; the root holds both as nested maps. */
public class MemorySection implements ConfigurationSection {
	protected final MemorySection root;
	protected final String path;
	protected Map<String, Object> values = Map.of();
	protected Map<String, Object> defaults = Map.of();

	protected MemorySection() {
		root = this;
		path = "";
	}

	protected MemorySection(MemorySection root, String path) {
		this.root = root;
		this.path = path;
	}

	private String full(String path) {
		return this.path.isEmpty() ? path : this.path + "." + path;
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String fullPath) {
		Object node = map;
		for (String key : fullPath.split("\\.")) {
			if (!(node instanceof Map))
				return null;
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	@Override
	public Object get(String path) {
		// A section comes back as its nested Map, not as a ConfigurationSection as in Bukkit, so
		// getString on a section path gives the map's text.
		Object value = find(root.values, full(path));
		return value != null ? value : find(root.defaults, full(path));
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				if (item != null && !(item instanceof Map))
					list.add(item.toString());
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new MemorySection(root, full(path)) : null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map<String, Object> map : List.of(root.values, root.defaults)) {
			Object node = path.isEmpty() ? map : find(map, path);
			if (node instanceof Map)
				keys.addAll(((Map<String, Object>) node).keySet());
		}
		return keys;
	}
}
