// Stand-in for the Spigot server and API.
package org.bukkit;

public enum Sound {
	AMBIENT_NETHER_WASTES_LOOP
}
