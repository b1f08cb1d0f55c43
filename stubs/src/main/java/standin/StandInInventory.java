// Part of the stand-in Bukkit host (stubs/): a chest menu or a player's own inventory.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
	private final InventoryHolder holder;
	private final String title;
	private final ItemStack[] items;

	public StandInInventory(InventoryHolder holder, int size, String title) {
		if (size < 9 || size > 54 || size % 9 != 0)
			throw new IllegalArgumentException("A chest holds 9 to 54 slots in rows of 9, not " + size);
		this.holder = holder;
		this.title = title;
		items = new ItemStack[size];
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null ? null : item.clone();
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getName() {
		return title;
	}

	@Override
	public InventoryHolder getHolder() {
		return holder;
	}
}
