// Stand-in for the Spigot server and API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * An event about one player; the server honours a cancel where it checks one (bed enter, command).
 */
public abstract class PlayerEvent {

	private final Player player;
	private boolean cancelled;

	protected PlayerEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
