// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment() {
	};
}
