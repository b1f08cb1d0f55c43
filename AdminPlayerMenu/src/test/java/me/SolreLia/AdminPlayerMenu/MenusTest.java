/*
 * Opens and clicks the plug-in's menus through Console and compares the printed inventory listings
 * line by line. A listing gives the title and size, then each filled slot as index, material with
 * data value, amount, display name, lore, skull owner and an enchanted mark. A click names a slot
 * of the open menu, and a click that changes nothing prints nothing.
 */
package me.SolreLia.AdminPlayerMenu;

import static me.SolreLia.AdminPlayerMenu.Console.lines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The menus: online list, search list, control panel, its actions and confirm. */
class MenusTest {

	@Test
	void enablesWritesItsFilesAndOpensAHeadPerOnlinePlayer() throws Exception {
		// Starting alone must write both shipped files into the fresh data folder.
		Console c = new Console().start();
		assertTrue(new File(c.data, "config.yml").isFile());
		assertTrue(new File(c.data, "controlpanel.yml").isFile());
		// Two players fit in one row, so the menu has 9 slots with one head each, in join order.
		assertEquals(lines("Admin opened \"§8Online players\" (9 slots)",
				"  0: SKULL_ITEM:3 x1 \"§eAdmin\" lore [§7Click to manage Admin] owner Admin",
				"  1: SKULL_ITEM:3 x1 \"§eSteve\" lore [§7Click to manage Steve] owner Steve"),
				c.run("join Admin adminplayermenu.use", "join Steve", "Admin /admin"));
	}

	@Test
	void onlineMenuShowsFortyFivePlayersAPageAndTurnsPages() throws Exception {
		Console c = new Console().start();
		c.run("join Admin *");
		// Admin plus P1 to P49 make fifty online players, more than one page holds.
		for (int i = 1; i < 50; i++)
			c.run("join P" + i);
		String first = c.run("Admin /admin");
		assertTrue(first.contains("  44: SKULL_ITEM:3 x1 \"§eP44\""));
		// Slots 0 to 44 take 45 heads, with Admin at 0 and P44 at 44; slot 45 stays empty because
		// the first page has no back arrow.
		assertFalse(first.contains("  45: "));
		assertTrue(first.endsWith(lines("  49: BOOK x1 \"§7Page\"", "  53: ARROW x1 \"§aNext page\"")));
		String second = c.run("click Admin 53");
		// The second page goes on with P45 at slot 0 and ends with P49 in slot 4; the book's
		// amount is the page number.
		assertTrue(second.contains("  0: SKULL_ITEM:3 x1 \"§eP45\""));
		assertTrue(second.endsWith(lines("  4: SKULL_ITEM:3 x1 \"§eP49\" lore [§7Click to manage P49] owner P49",
				"  45: ARROW x1 \"§aLast page\"", "  49: BOOK x2 \"§7Page\"")));
		// Going back rebuilds the first page exactly, and clicking the book at 49 does nothing.
		assertEquals(first, c.run("click Admin 45"));
		assertEquals("", c.run("click Admin 49"));
	}

	@Test
	void searchMenuListsEveryKnownPlayerMarksTheOnlineOnesAndOpensTheirPanel() throws Exception {
		Console c = new Console().start();
		// Known offline players show as paper and online ones as their own enchanted head, in the
		// order they became known.
		assertEquals(lines("Admin opened \"§8Every known player\" (9 slots)",
				"  0: PAPER x1 \"§eAlex\" lore [§7Click to manage Alex]",
				"  1: SKULL_ITEM:3 x1 \"§eAdmin\" lore [§7Click to manage Admin] owner Admin enchanted"),
				c.run("known Alex", "join Admin adminplayermenu.use", "Admin /admino"));
		assertTrue(c.run("click Admin 0").startsWith("Admin opened \"§8Editing: Alex\""));
		// Forty-four more known players make 46 in all; slot 44 holds K43 because two names come
		// before K1.
		for (int i = 1; i < 45; i++)
			c.run("known K" + i);
		String first = c.run("Admin /admino");
		assertTrue(first.contains("  44: PAPER x1 \"§eK43\"") && first.endsWith("  53: ARROW x1 \"§aNext page\"\n"));
		assertTrue(c.run("click Admin 53").startsWith(lines("Admin opened \"§8Every known player\" (54 slots)",
				"  0: PAPER x1 \"§eK44\" lore [§7Click to manage K44]", "  45: ARROW x1 \"§aLast page\"")));
	}

	@Test
	void onlinePlayersMayBeMarkedByTheConfiguredItemWithoutGlow() throws Exception {
		// With heads and glow both turned off, online players are marked by the configured wool
		// alone.
		Console c = new Console().edit("config.yml", "PlayerHead: true", "PlayerHead: false")
				.edit("config.yml", "Enchant: true", "Enchant: false").start();
		assertTrue(c.run("join Admin *", "Admin /admino").endsWith("  0: WOOL:5 x1 \"§eAdmin\" lore [§7Click to manage Admin]\n"));
	}

	@Test
	void controlPanelHoldsTheEntriesTheAdminMayUseOnPagesOfFiftyFour() throws Exception {
		// Items may also be given by item id.
		Console c = new Console().edit("controlpanel.yml", "Slot: 9", "Slot: 60").edit("controlpanel.yml", "Item: COMPASS", "Item: 345")
				.edit("controlpanel.yml", "Item: FEATHER", "Item: '288:0'").start();
		// Item 345 comes back as COMPASS and '288:0' as FEATHER, so ids with the :0 suffix are
		// accepted too.
		c.run("join Admin adminplayermenu.use", "join Steve", "Admin /admin");
		// Admin holds only adminplayermenu.use and sees teleport and heal but not kick; the entry
		// at Slot 60 makes the panel 54 slots with page controls.
		assertEquals(lines("Admin opened \"§8Editing: Steve\" (54 slots)",
				"  0: COMPASS x1 \"§bTeleport to Steve\" lore [§7Takes you to Steve]", "  1: FEATHER x1 \"§aHeal Steve\"",
				"  49: BOOK x1 \"§7Page\"", "  53: ARROW x1 \"§aNext page\""), c.run("click Admin 1"));
		assertEquals("", c.run("click Admin 49"));
		// Config slots count from 1 and each page holds 54, so Slot 60 lands on page two at index
		// 60 - 54 - 1 = 5.
		assertEquals(lines("Admin opened \"§8Editing: Steve\" (54 slots)", "  5: BARRIER x1 \"§7Back\"",
				"  45: ARROW x1 \"§aLast page\"", "  49: BOOK x2 \"§7Page\""), c.run("click Admin 53"));
		assertTrue(c.run("click Admin 45").contains("  0: COMPASS"));
		// Boss, with every permission, also gets the kick entry at slot 2, so panel entries are
		// filtered by the viewer's permissions.
		assertTrue(c.run("join Boss *", "Boss /admin", "click Boss 1").contains("  2: DIAMOND_SWORD x1 \"§cKick Steve\""));
	}

	@Test
	void panelEntriesRunTheirCommandsThenReopenCloseOrGoBack() throws Exception {
		Console c = new Console().start();
		// Slot 1 of the online list is Steve, and slot 1 of his panel is the heal entry.
		c.run("join Admin *", "join Steve", "Admin /admin", "click Admin 1");
		assertTrue(c.run("click Admin 1").startsWith(lines("[server] console ran /heal Steve",
				"[server] Admin ran /msg Steve You were healed by Admin", "Admin opened \"§8Editing: Steve\" (9 slots)")));
		// The back entry at 8 returns to the online list while the target is online.
		assertTrue(c.run("click Admin 8").startsWith("Admin opened \"§8Online players\""));
		c.run("click Admin 1", "quit Steve");
		// Once he has left, the same entry leads to the list of known players.
		assertTrue(c.run("click Admin 8").startsWith("Admin opened \"§8Every known player\""));
		c.run("click Admin 1");
		// The teleport entry at 0 runs as the admin and then closes the menu instead of reopening
		// it.
		assertEquals(lines("[server] Admin ran /tp Steve", "Admin closed the menu"), c.run("click Admin 0"));
	}

	@Test
	void placeholderApiFillsItsPlaceholdersWhenTheServerRunsIt() throws Exception {
		// Each pass starts a fresh server, once without and once with PlaceholderAPI enabled.
		for (String plugins : new String[] { "", "PlaceholderAPI" }) {
			Console c = new Console().edit("controlpanel.yml", "'tp %player%'", "'tp %player_name%'").start(plugins);
			c.run("join Admin *", "join Steve", "Admin /admin", "click Admin 1");
			// %player_name% is filled only when PlaceholderAPI runs; otherwise it reaches the
			// command as written.
			assertTrue(c.run("click Admin 0").startsWith("[server] Admin ran /tp " + (plugins.isEmpty() ? "%player_name%" : "Steve")));
		}
	}

	@Test
	void confirmAsksFirstAcceptRunsTheEntryDenyReturnsToThePanel() throws Exception {
		Console c = new Console().start();
		c.run("join Admin *", "join Steve", "Admin /admin", "click Admin 1");
		// The kick entry at slot 2 opens the confirm menu instead of running.
		assertEquals(lines("Admin opened \"§8Are you sure?\" (9 slots)", "  3: WOOL:5 x1 \"§aYes, do it\"",
				"  5: WOOL:14 x1 \"§cNo, go back\""), c.run("click Admin 2"));
		// Denying goes back to the panel, and no command line is printed before it opens.
		assertTrue(c.run("click Admin 5").startsWith("Admin opened \"§8Editing: Steve\""));
		c.run("click Admin 2");
		// Accepting runs the kick as the console and then shows the online list.
		assertTrue(c.run("click Admin 3").startsWith(lines("[server] console ran /kick Steve Kicked by Admin",
				"Admin opened \"§8Online players\"").trim()));
	}

	@Test
	void clicksOnEmptySlotsOrBelowTheMenuDoNothing() throws Exception {
		Console c = new Console().start();
		c.run("join Admin *", "join Steve", "Admin /admin");
		// An empty slot, slot 9 below the 9-slot menu and slot 40 all print nothing.
		assertEquals("", c.run("click Admin 5", "click Admin 9", "click Admin 40"));
		// The menu is still handled after those ignored clicks.
		assertTrue(c.run("click Admin 1").startsWith("Admin opened \"§8Editing: Steve\""));
	}
}
