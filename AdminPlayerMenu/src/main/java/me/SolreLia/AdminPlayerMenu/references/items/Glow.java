package me.SolreLia.AdminPlayerMenu.references.items;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Makes an item glow as enchanted ones do: it gets an enchantment of this level, whose line is
 * hidden.
 */
public class Glow {
	
	int level;
	
	public Glow(int level) {
		this.level = level;
	}
	
	public ItemStack addGlow(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(Enchantment.DURABILITY, level, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
		return item;
	}
}
