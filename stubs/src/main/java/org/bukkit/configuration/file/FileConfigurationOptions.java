// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;

	/** Kept for callers; here the defaults are always read where a value is missing. */
	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
