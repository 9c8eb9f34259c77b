// Stand-in for the Spigot server and API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedEnterEvent extends PlayerEvent {

	public PlayerBedEnterEvent(Player player) {
		super(player);
	}
}
