package me.SolreLia.AdminPlayerMenu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

/**
 * The built plug-in (target/classes) in the stand-in console server, loaded as stubs/server loads
 * the jar, with a data folder of its own.
 */
class Console {
	final File data;
	/** What the server printed while it started. */
	String started;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	Console() throws IOException {
		data = Files.createTempDirectory("apm").resolve("plugins/AdminPlayerMenu").toFile();
	}

	/** The data folder's copy of a shipped file, with one text replaced. */
	Console edit(String file, String from, String to) throws IOException {
		Path path = data.toPath().resolve(file);
		if (!Files.exists(path)) {
			Files.createDirectories(path.getParent());
			Files.copy(Path.of("target/classes", file), path);
		}
		String text = Files.readString(path);
		assertTrue(text.contains(from), from);
		Files.writeString(path, text.replace(from, to));
		return this;
	}

	Console start(String... otherPlugins) {
		server = new StandInServer(new PrintStream(out, true, UTF_8));
		for (String plugin : otherPlugins)
			server.enablePlugin(plugin);
		assertNotNull(server.load(new File("target/classes"), data.getParentFile()));
		started = run();
		return this;
	}

	/** Plays the lines; returns what the server printed since the last call. */
	String run(String... lines) {
		for (String line : lines)
			server.handle(line);
		String printed = out.toString(UTF_8);
		out.reset();
		return printed;
	}

	static String lines(String... lines) {
		return String.join("\n", lines) + "\n";
	}
}
