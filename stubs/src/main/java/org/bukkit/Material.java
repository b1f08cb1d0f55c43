// Stand-in for the Bukkit API (stubs/, not the real library): only the members AdminPlayerMenu calls.
// Holds the materials that the plug-in's code and its shipped yml files name.
package org.bukkit;

public enum Material {
	AIR, ARROW, BARRIER, BEDROCK, BOOK, BOOK_AND_QUILL, COMPASS, DIAMOND_SWORD, FEATHER, PAPER, SKULL_ITEM, WOOL;

	/** The material of that exact name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}
}
