// Part of the stand-in Bukkit host (stubs/): a player of the console server, online or not.
package standin;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** Prints what the player is sent and what opens in front of them. A new object each time they join. */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final Set<String> permissions;
	private final boolean playedBefore;
	boolean online;
	Inventory openMenu;
	final Inventory own = new StandInInventory(null, 36, "Inventory");

	StandInPlayer(StandInServer server, String name, Set<String> permissions, boolean playedBefore, boolean online) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
		this.playedBefore = playedBefore;
		this.online = online;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	/** "*" holds every permission. */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains("*") || permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public void openInventory(Inventory inventory) {
		openMenu = inventory;
		server.print(name + " opened \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++)
			if (inventory.getItem(slot) != null)
				server.print("  " + slot + ": " + inventory.getItem(slot));
	}

	@Override
	public void closeInventory() {
		if (openMenu != null)
			server.print(name + " closed the menu");
		openMenu = null;
	}
}
