// Stand-in for the Spigot server and API.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {

	private final File folder;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final List<BukkitRunnable> tasks = new ArrayList<>();

	/**
	 * A server run in the given folder, with the worlds "world", "world_nether" and
	 * "world_the_end"; it becomes the one that Bukkit answers for.
	 */
	public Server(File folder) {
		this.folder = folder;
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	public File getWorldContainer() {
		return folder;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/**
	 * Lets that many ticks pass, 20 a second, running each task that falls due.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				task.tick();
			}
			tasks.removeIf(BukkitRunnable::isCancelled);
		}
	}
}
