// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
	void openInventory(Inventory inventory);

	void closeInventory();
}
