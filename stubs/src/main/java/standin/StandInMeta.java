// Part of the stand-in Bukkit host (stubs/): the meta every ItemStack of the stand-in carries.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

/** Name, lore, head owner, enchantments and flags; equal when name, lore, owner and enchantments are. */
public class StandInMeta implements SkullMeta {
	private String name, owner;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void setDisplayName(String name) {
		this.name = name;
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
	}

	@Override
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// The level restriction is never checked; Bukkit refuses an out-of-range level unless
		// ignoreLevelRestriction is true.
		return !Objects.equals(enchants.put(enchantment, level), level);
	}

	@Override
	public void addItemFlags(ItemFlag... flags) {
		this.flags.addAll(List.of(flags));
	}

	/**
	 * Always true; Bukkit returns false for an owner name over 16 characters.
	 */
	@Override
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public StandInMeta clone() {
		try {
			StandInMeta copy = (StandInMeta) super.clone();
			copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
			copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Item flags are not compared, though Bukkit's meta equality includes them.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof StandInMeta))
			return false;
		StandInMeta meta = (StandInMeta) other;
		return Objects.equals(name, meta.name) && Objects.equals(lore, meta.lore) && Objects.equals(owner, meta.owner)
				&& enchants.equals(meta.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, lore, owner, enchants);
	}

	/** The part of a printed stack after its amount: "NAME" lore [...] owner X enchanted */
	@Override
	public String toString() {
		return (name != null ? " \"" + name + "\"" : "") + (lore != null ? " lore " + lore : "")
				+ (owner != null ? " owner " + owner : "") + (enchants.isEmpty() ? "" : " enchanted");
	}
}
