// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Loads one plug-in from its jar (or a folder of classes): its own classes and resources first,
 * everything else (the API, bungeecord-chat) from the server. Each load has its own static state.
 */
public class PluginClassLoader extends URLClassLoader {
	final PluginDescriptionFile description;
	final File dataFolder;

	public PluginClassLoader(File source, File pluginsFolder, ClassLoader parent) throws IOException {
		super(new URL[] { source.toURI().toURL() }, parent);
		URL yml = findResource("plugin.yml");
		if (yml == null)
			throw new IOException(source + " holds no plugin.yml");
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		dataFolder = new File(pluginsFolder, description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** Creates the main class; its JavaPlugin constructor takes the description and data folder from here. */
	public JavaPlugin createPlugin() throws ReflectiveOperationException {
		return (JavaPlugin) loadClass(description.getMain()).getDeclaredConstructor().newInstance();
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null)
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			return loaded;
		}
	}

	@Override
	public URL getResource(String name) {
		URL own = findResource(name);
		return own != null ? own : super.getResource(name);
	}
}
