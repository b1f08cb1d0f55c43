// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	/** Kept for callers; here a missing value is always read from the defaults. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
