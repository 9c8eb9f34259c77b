// Stand-in for the Spigot server and API.
package org.bukkit;

import java.util.Locale;

public enum Material {
	AIR, STONE, IRON_HELMET, NETHERRACK, TORCH, BREAD, CARROT, COOKED_BEEF, COOKED_CHICKEN, COOKED_COD, COOKED_MUTTON, COOKED_PORKCHOP, COOKED_RABBIT, COOKED_SALMON;

	/**
	 * The material of that name in any case, or null.
	 */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name.toUpperCase(Locale.ROOT))) {
				return material;
			}
		}
		return null;
	}
}
