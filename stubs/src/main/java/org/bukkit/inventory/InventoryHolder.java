// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.inventory;

/** Whoever owns an inventory, such as a chest; the plug-in's menus have none. */
public interface InventoryHolder {
}
