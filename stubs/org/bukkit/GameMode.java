// Stand-in for the Spigot server and API.
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}
