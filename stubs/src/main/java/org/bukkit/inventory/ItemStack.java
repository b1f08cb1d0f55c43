// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

/** Two stacks are equal when type, data, amount and meta (name, lore, owner, enchantments) are. */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount = 1;
	private short durability;
	private ItemMeta meta = new StandInMeta();

	public ItemStack(Material type) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
	}

	public Material getType() {
		return type;
	}

	/** Keeps amount, data and meta, as a server does. */
	public void setType(Material type) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy: changes show on the stack only after setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new StandInMeta() : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack))
			return false;
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && durability == stack.durability && meta.equals(stack.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	/** As the console server prints it: MATERIAL[:DATA] xAMOUNT "NAME" lore [...] owner X enchanted */
	@Override
	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + " x" + amount + meta;
	}
}
