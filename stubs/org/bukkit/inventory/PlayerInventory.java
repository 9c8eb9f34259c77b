// Stand-in for the Spigot server and API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[41];

	/**
	 * The 36 storage slots, the boots, leggings, chestplate and helmet, and the off hand, in
	 * order, null where one is empty.
	 */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	public ItemStack[] getStorageContents() {
		return Arrays.copyOf(slots, 36);
	}

	public void setHelmet(ItemStack helmet) {
		slots[39] = helmet;
	}

	/**
	 * Takes every stack equal to the given one from storage; null or an absent stack changes
	 * nothing.
	 */
	public void remove(ItemStack item) {
		for (int i = 0; i < 36; i++) {
			if (item != null && item.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	/**
	 * Puts each stack into the first free storage slot; one that finds none is lost.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int free = Arrays.asList(getStorageContents()).indexOf(null);
			if (free >= 0) {
				slots[free] = item;
			}
		}
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
