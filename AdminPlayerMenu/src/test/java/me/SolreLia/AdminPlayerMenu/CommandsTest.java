/*
 * Drives the built plug-in through Console, with a fresh server and data folder per test, and
 * checks the /admin and /admino commands by the exact chat and menu lines they print. Each run
 * call returns only what was printed since the previous call, so a test plays its setup lines
 * first and then asserts on the next command alone. PREFIX and HEADER are the colour-translated
 * texts that every reply and the help listing begin with.
 */
package me.SolreLia.AdminPlayerMenu;

import static me.SolreLia.AdminPlayerMenu.Console.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** search, help and reload, and the permission and sender checks. */
class CommandsTest {
	static final String PREFIX = "§8[§6AdminPlayerMenu§8] ";
	static final String HEADER = "§e§m------§r §6§lAdminPlayerMenu §8| §7Help §e§m------";

	@Test
	void searchFindsAKnownPlayerInAnyCaseAndItsPanelWorksAsFromAList() throws Exception {
		Console c = new Console().start();
		// 'known' adds a player who has played before but is not online, and 'join' with * gives
		// that player every permission.
		c.run("known Alex", "join Admin *");
		// The reply echoes the name as typed, aLEX, and the panel title keeps that spelling too,
		// so the search ignores case but the typed form is what is carried on.
		assertTrue(c.run("Admin /admin search aLEX").startsWith(lines("[Admin] " + PREFIX + "§aFound §eaLEX§a.",
				"Admin opened \"§8Editing: aLEX\" (9 slots)")));
		// Panel slot 1 is the heal entry, and both of its commands get the name in the spelling
		// that was searched.
		assertTrue(c.run("click Admin 1").startsWith(lines("[server] console ran /heal aLEX",
				"[server] Admin ran /msg aLEX You were healed by Admin")));
		// Slot 8 is the back entry; the target never joined, so it leads to the list of known
		// players rather than the online one.
		assertTrue(c.run("click Admin 8").startsWith("Admin opened \"§8Every known player\""));
	}

	@Test
	void searchWithoutSuccessMessageOnlyOpensThePanel() throws Exception {
		// With SendSuccessMessage off, the first line printed is the menu opening, with no Found
		// message before it.
		Console c = new Console().edit("config.yml", "SendSuccessMessage: true", "SendSuccessMessage: false").start();
		assertTrue(c.run("join Admin *", "Admin /admin search Admin").startsWith("Admin opened \"§8Editing: Admin\""));
	}

	@Test
	void searchOfAnUnknownNameSuggestsKnownNamesThatContainItOrItContains() throws Exception {
		Console c = new Console().start();
		c.run("known Alex", "known Bob", "join Admin *");
		// Each case fills the two %s with the searched name and then the suggestion list.
		String failed = "[Admin] " + PREFIX + "§cNobody named §e%s §chas played here. Did you mean: §e%s\n";
		// Suggestions are known names that contain the search or that the search contains:
		// Alexander contains Alex, Bob contains Bo, and no known name relates to Zed.
		assertEquals(String.format(failed, "Alexander", "[Alex]"), c.run("Admin /admin search Alexander"));
		assertEquals(String.format(failed, "Bo", "[Bob]"), c.run("Admin /admin search Bo"));
		assertEquals(String.format(failed, "Zed", "No Suggestions"), c.run("Admin /admin search Zed"));
	}

	@Test
	void helpListsTheLinesTheSenderMayUse() throws Exception {
		Console c = new Console().start();
		// Mod holds only adminplayermenu.use, which covers the two menu commands but not reload or
		// search.
		c.run("join Admin *", "join Mod adminplayermenu.use");
		assertEquals(lines("[Admin] " + HEADER, "[Admin]  §7- §e/admin§7: Opens the online player menu!",
				"[Admin]  §7- §e/admino§7: Opens the offline player menu!", "[Admin]  §7- §e/admin reload§7: Reloads the config!",
				"[Admin]  §7- §e/admin search <player>§7: Searches for an online/offline player!"), c.run("Admin /admin help"));
		// /admino help prints the same listing as /admin help.
		assertEquals(lines("[Mod] " + HEADER, "[Mod]  §7- §e/admin§7: Opens the online player menu!",
				"[Mod]  §7- §e/admino§7: Opens the offline player menu!"), c.run("Mod /admino help"));
		// The console may use only reload, so it sees just that line under the header.
		assertEquals(lines("[console] " + HEADER, "[console]  §7- §e/admin reload§7: Reloads the config!"),
				c.run("console /admin help"));
	}

	@Test
	void reloadReadsBothFilesAgainAndEachClickIsStillHandledOnce() throws Exception {
		Console c = new Console().start();
		c.run("join Admin *", "join Mod adminplayermenu.use", "join Steve");
		// The files are edited after start, so only the reload can bring the changes in: a new
		// reload text, menu title and next-page name, and the Slot 9 entry moved to 60, past the
		// 54 slots of one page.
		c.edit("config.yml", "Reload: '&aconfig.yml and controlpanel.yml were read again.'", "Reload: 'Read again'")
				.edit("config.yml", "Main: '&8Online players'", "Main: 'Who is on'")
				.edit("config.yml", "Name: '&aNext page'", "Name: 'More'").edit("controlpanel.yml", "Slot: 9", "Slot: 60");
		assertEquals("[Admin] " + PREFIX + "Read again\n", c.run("Admin /admin reload"));
		assertTrue(c.run("Admin /admin").startsWith("Admin opened \"Who is on\""));
		// Slot 2 is the third player to join; that player's panel now needs a second page, so it
		// ends with the page book and the renamed next arrow.
		assertTrue(c.run("click Admin 2").endsWith(lines("  49: BOOK x1 \"§7Page\"", "  53: ARROW x1 \"More\"")));
		String healed = c.run("click Admin 1");
		assertTrue(healed.startsWith(lines("[server] console ran /heal Steve",
				"[server] Admin ran /msg Steve You were healed by Admin", "Admin opened").trim()));
		// /heal appears once, so one click still runs the entry only once after the reload.
		assertEquals(healed.indexOf("/heal"), healed.lastIndexOf("/heal"));
		// Reloading needs more than adminplayermenu.use.
		assertEquals("[Mod] " + PREFIX + "§cYou do not have permission to do that.\n", c.run("Mod /admin reload"));
	}

	@Test
	void commandsCheckPermissionSenderAndArguments() throws Exception {
		Console c = new Console().start();
		c.run("join Admin *", "join Guest", "join Mod adminplayermenu.use");
		String noPermission = PREFIX + "§cYou do not have permission to do that.\n";
		// Guest has no permissions at all, while Mod may open menus but not search.
		assertEquals("[Guest] " + noPermission, c.run("Guest /admin"));
		assertEquals("[Mod] " + noPermission, c.run("Mod /admin search Admin"));
		// The two player-only replies use different colour codes, and each is matched exactly.
		assertEquals("[console] " + PREFIX + "§fMust be a player to execute this command! Try '§c/admin help§f'\n",
				c.run("console /admin"));
		assertEquals("[console] " + PREFIX + "§7Must be a player to execute this command! Try '§c/admin help§7'\n",
				c.run("console /admin search Admin"));
		// An unknown argument, a search without a name and help with an extra word each get this
		// same reply.
		String invalid = "[Admin] " + PREFIX + "§cInvalid argument!§7 Try §c/admino help§7'\n";
		assertEquals(invalid + invalid + invalid, c.run("Admin /admino open", "Admin /admino search", "Admin /admino help me"));
	}
}
