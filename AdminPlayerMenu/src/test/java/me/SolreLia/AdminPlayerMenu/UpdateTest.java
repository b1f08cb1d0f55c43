/*
 * Tests the update check against an HTTP server on the loopback address, which serves answer as
 * /version.txt and counts each request in asked. start turns the Updater setting on or off and
 * points the configured address at that server's port. The check runs while the plug-in starts, so
 * started holds its log line and later joins show only the notice.
 */
package me.SolreLia.AdminPlayerMenu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The update check against a server on this machine, and the notice on join. */
class UpdateTest {
	HttpServer web;
	String answer;
	AtomicInteger asked = new AtomicInteger();

	@BeforeEach
	void startWeb() throws IOException {
		// Port 0 lets the system choose a free port, which start reads back.
		web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/version.txt", exchange -> {
			asked.incrementAndGet();
			// The length is the answer's UTF-8 byte count, so the whole body is sent.
			exchange.sendResponseHeaders(200, answer.getBytes(UTF_8).length);
			exchange.getResponseBody().write(answer.getBytes(UTF_8));
			exchange.close();
		});
		web.start();
	}

	@AfterEach
	void stopWeb() {
		web.stop(0);
	}

	Console start(boolean updater) throws IOException {
		return new Console().edit("config.yml", "Updater: false", "Updater: " + updater)
				.edit("config.yml", "localhost:8000", "127.0.0.1:" + web.getAddress().getPort()).start();
	}

	@Test
	void aNewerVersionIsToldToPlayersWithTheUpdatePermissionOnJoin() throws Exception {
		// The trailing newline must not stop 1.1 from being read as the version.
		answer = "1.1\n";
		Console c = start(true);
		assertTrue(c.started.contains("[AdminPlayerMenu] Version 1.1 is out; this server runs 1.0."));
		assertEquals("[Admin] §7There is currently an update for §6AdminPlayerMenu §7version §e#1.1 §7you have version §e#1.0\n",
				c.run("join Admin adminplayermenu.update"));
		// A player with only adminplayermenu.use gets no notice.
		assertEquals("", c.run("join Steve adminplayermenu.use"));
	}

	@Test
	void theSameVersionGivesNoNotice() throws Exception {
		answer = "1.0";
		assertEquals("", start(true).run("join Admin *"));
		// Only one request is made in all: the check runs once at start, not on each join.
		assertEquals(1, asked.get());
	}

	@Test
	void withTheUpdaterOffThereIsNoCheckAndNoNotice() throws Exception {
		answer = "1.1";
		assertEquals("", start(false).run("join Admin *"));
		assertEquals(0, asked.get());
	}

	@Test
	void anAddressThatCannotBeReadIsLoggedAndGivesNoNotice() throws Exception {
		// Stopped before start, so the check cannot connect, and the failure is logged instead.
		web.stop(0);
		Console c = start(true);
		assertTrue(c.started.contains("[AdminPlayerMenu] Could not check for updates at http://127.0.0.1:"));
		assertEquals("", c.run("join Admin *"));
	}
}
