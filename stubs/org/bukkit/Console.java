// Stand-in for the Spigot server and API: its console start.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

/**
 * Runs a server in the working folder, loads the plug-in from its plugin.yml and plays each
 * line of standard input as a player's action, until "stop" or the end of input.
 */
public class Console {

	private static final Server server = new Server(new File("."));
	private static final PluginManager manager = server.getPluginManager();
	private static final Map<String, Player> players = new HashMap<>();

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = manager.loadPlugin("plugin.yml");
		System.out.println("NightMare is enabled; type join NAME to begin, stop to end.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				play(line.trim().split("\\s+", 3));
			} catch (RuntimeException e) {
				System.out.println("usage: join|sleep|die|respawn|show NAME, give NAME MATERIAL AMOUNT, go NAME WORLD, cmd NAME /TEXT, wait SECONDS, stop");
			}
		}
		plugin.onDisable();
	}

	private static void play(String[] words) {
		if (words[0].equals("join")) {
			// A player who joins here starts at the spawn of "world" and no join event reaches the
			// plug-in, unlike Spigot, which fires PlayerJoinEvent when a player joins.
			players.put(words[1], new Player(words[1], server.getWorld("world").getSpawnLocation()));
			return;
		}
		if (words[0].equals("wait")) {
			server.tick(20 * Integer.parseInt(words[1]));
			return;
		}
		Player player = Objects.requireNonNull(players.get(words[1]));
		switch (words[0]) {
		case "sleep":
			PlayerBedEnterEvent enter = new PlayerBedEnterEvent(player);
			manager.callEvent(enter);
			if (!enter.isCancelled()) {
				player.setBedSpawnLocation(player.getLocation());
				manager.callEvent(new PlayerBedLeaveEvent(player));
			}
			break;
		case "give":
			String[] item = words[2].split("\\s+");
			player.getInventory().addItem(new ItemStack(Objects.requireNonNull(Material.matchMaterial(item[0])), Integer.parseInt(item[1])));
			break;
		case "die":
			player.die();
			break;
		case "respawn":
			player.spigot().respawn();
			break;
		case "go":
			player.teleport(server.getWorld(words[2]).getSpawnLocation());
			break;
		case "cmd":
			PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(player, words[2]);
			manager.callEvent(command);
			System.out.println(words[2] + (command.isCancelled() ? " was cancelled" : " went through"));
			break;
		case "show":
			show(player);
			break;
		default:
			throw new IllegalArgumentException(words[0]);
		}
	}

	private static void show(Player player) {
		Location at = player.getLocation();
		System.out.println(player.getName() + " in " + at.getWorld().getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ() + ", " + player.getGameMode() + (player.isDead() ? ", dead" : ""));
		System.out.println("  inventory: " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).map(stack -> stack.getAmount() + " " + stack.getType()).collect(Collectors.joining(", ")));
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			for (String entry : player.getScoreboard().getEntries()) {
				System.out.println(ChatColor.stripColor("  " + sidebar.getDisplayName() + " " + entry + " " + sidebar.getScore(entry).getScore()));
			}
		}
		System.out.println("  effects: " + player.getActivePotionEffects().stream().map(effect -> effect.getType() + " " + effect.getDuration() + " ticks, level " + (effect.getAmplifier() + 1)).collect(Collectors.joining(", ")));
	}
}
