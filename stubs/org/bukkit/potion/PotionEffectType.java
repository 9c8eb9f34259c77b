// Stand-in for the Spigot server and API.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, CONFUSION;

	/**
	 * The effect of that name in any case, or null.
	 */
	public static PotionEffectType getByName(String name) {
		for (PotionEffectType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
