// Stand-in for the Spigot server and API.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps an objective's display name, slot and scores, but not the name and criteria that Bukkit's
 * objectives also hold.
 */
public class Objective {

	private final String displayName;
	private DisplaySlot slot;
	final Map<String, Integer> scores = new LinkedHashMap<>();

	Objective(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return slot;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return new Score(this, entry);
	}
}
