// Stand-in for the Spigot server and API.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	SIDEBAR
}
