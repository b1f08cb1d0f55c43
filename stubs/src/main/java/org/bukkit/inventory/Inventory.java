// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();

	/** The stack in that slot, or null when it is empty. */
	ItemStack getItem(int index);

	/** Stores a copy of the stack; null empties the slot. */
	void setItem(int index, ItemStack item);

	String getTitle();

	String getName();

	/** null for a menu made by a plug-in. */
	InventoryHolder getHolder();
}
