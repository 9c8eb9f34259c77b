// Stand-in for the Spigot server and API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A block not yet set is stone below y 64 and air from 64 up.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}
}
