// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
// Holds the materials that the plug-in's code and its shipped yml files name, with their item ids.
package org.bukkit;

public enum Material {
	AIR(0), ARROW(262), BARRIER(166), BEDROCK(7), BOOK(340), BOOK_AND_QUILL(386), COMPASS(345), DIAMOND_SWORD(276),
	FEATHER(288), PAPER(339), SKULL_ITEM(397), WOOL(35);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}

	/** The material of that item id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
