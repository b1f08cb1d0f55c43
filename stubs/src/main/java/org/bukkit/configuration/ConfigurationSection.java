// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/** Values under dotted paths such as "Menu.Titles.Main"; a value missing here is read from the defaults. */
public interface ConfigurationSection {
	Object get(String path);

	/** The value as text (a number or list too), or null. */
	String getString(String path);

	/** 0 when the value is missing or no number. */
	int getInt(String path);

	/** false when the value is missing or no boolean. */
	boolean getBoolean(String path);

	/** A new list each call; empty when the value is missing or no list. */
	List<String> getStringList(String path);

	/** The section at that path, or null when the value there is missing or no section. */
	ConfigurationSection getConfigurationSection(String path);

	/** The keys directly below this section (deep is not supported here), in file order. */
	Set<String> getKeys(boolean deep);
}
