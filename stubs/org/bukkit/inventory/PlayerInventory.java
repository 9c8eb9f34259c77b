// Stand-in for the Spigot server and API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	/**
	 * The 36 slots in order, null where one is empty.
	 */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	/**
	 * Takes every stack equal to the given one; null or an absent stack changes nothing.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item != null && item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	/**
	 * Puts each stack into the first free slot; one that finds none is lost.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int free = Arrays.asList(slots).indexOf(null);
			if (free >= 0) {
				slots[free] = item;
			}
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
