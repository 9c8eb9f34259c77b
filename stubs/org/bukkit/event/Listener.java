// Stand-in for the Spigot server and API.
package org.bukkit.event;

public interface Listener {
}
