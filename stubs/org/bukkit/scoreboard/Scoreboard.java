// Stand-in for the Spigot server and API.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria, String displayName) {
		Objective objective = new Objective(displayName);
		objectives.add(objective);
		return objective;
	}

	/**
	 * The objective shown in that slot, or null.
	 */
	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives) {
			if (objective.getDisplaySlot() == slot) {
				return objective;
			}
		}
		return null;
	}

	/**
	 * The entries that have a score, in the order they were set.
	 */
	public Set<String> getEntries() {
		Set<String> entries = new LinkedHashSet<>();
		for (Objective objective : objectives) {
			entries.addAll(objective.scores.keySet());
		}
		return entries;
	}

	/**
	 * Drops the entry's scores until one is set again.
	 */
	public void resetScores(String entry) {
		for (Objective objective : objectives) {
			objective.scores.remove(entry);
		}
	}
}
