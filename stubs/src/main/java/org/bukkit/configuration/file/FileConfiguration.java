// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	/** Values missing from this configuration are read from the defaults' values. */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults.values;
	}

	/** Replaces every value with the file's; the defaults stay. */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		if (!file.isFile())
			throw new FileNotFoundException(file.getPath());
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
