// Stand-in for the Spigot server and API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

public class Player {

	private final String name;
	private Location location;
	private Location bedSpawn;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean dead;
	private Scoreboard scoreboard = new Scoreboard();
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<PotionEffect> effects = new ArrayList<>();
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Location getBedSpawnLocation() {
		return bedSpawn;
	}

	public void setBedSpawnLocation(Location bedSpawn) {
		this.bedSpawn = bedSpawn;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public void addPotionEffects(Collection<PotionEffect> added) {
		effects.addAll(added);
	}

	/**
	 * Every chat line sent to this player, oldest first; each is also printed after the name.
	 */
	public List<String> getMessages() {
		return messages;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + ": " + ChatColor.stripColor(message));
	}

	/**
	 * Moves the player, and fires PlayerChangedWorldEvent when the world changes.
	 */
	public boolean teleport(Location to) {
		if (to == null || to.getWorld() == null) {
			throw new IllegalArgumentException("location and its world must not be null");
		}
		World from = location.getWorld();
		location = to;
		if (from != to.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
		return true;
	}

	/**
	 * No sound is played here.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Dies, dropping the whole inventory.
	 */
	public void die() {
		dead = true;
		inventory.clear();
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		/**
		 * A dead player respawns at the bed spawn, else at the spawn of "world"; a living one
		 * is left alone.
		 */
		public void respawn() {
			if (dead) {
				dead = false;
				Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(Player.this));
				teleport(bedSpawn != null ? bedSpawn : Bukkit.getServer().getWorld("world").getSpawnLocation());
			}
		}
	}
}
