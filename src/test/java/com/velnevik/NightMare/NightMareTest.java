/*
 * Drives the NightMare plug-in through the stub server, one behaviour per test. start writes the
 * shipped config.yml with overrides into the temporary folder, builds a Server that Bukkit then
 * answers for, loads the plug-in and puts a player at the spawn with a bed there and five stone.
 * Tests fire events straight at the plug-in manager and advance time with server.tick. They then
 * read the player's messages, place, game mode and inventory, and the plug-in's set of names in
 * the nightmare.
 */
package com.velnevik.NightMare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Score;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * The plug-in as the server joins it: loaded from plugin.yml, set by plugins/NightMare/config.yml.
 */
class NightMareTest {

	/**
	 * Static and public because loadPlugin creates plug-ins through a no-argument constructor.
	 */
	public static class AngelChest extends JavaPlugin {
	}

	/**
	 * A fresh folder per test serves as the server folder, and two starts in one test share it.
	 */
	@TempDir
	File folder;

	Server server;
	Player player;
	Location bed;
	/**
	 * Stacks compare by type and amount, so finding this alone means the stone came back
	 * unchanged.
	 */
	final ItemStack stone = new ItemStack(Material.STONE, 5);

	/**
	 * Starts a server whose config.yml is the shipped one with these key, value pairs, or none
	 * at all without them, and a player with five stone who has just slept at the spawn.
	 */
	private void start(Object... settings) throws Exception {
		// Without settings no file is written, which lets the first test check that the plug-in
		// writes one.
		if (settings.length > 0) {
			Map<String, Object> config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
			// start("Chance", 100, "Time", 2) sets Chance to 100 and Time to 2, and every other
			// shipped key stays as it was.
			for (int i = 0; i < settings.length; i += 2) {
				config.put((String) settings[i], settings[i + 1]);
			}
			File file = new File(folder, "plugins/NightMare/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml().dump(config).getBytes(StandardCharsets.UTF_8));
		}
		// A new Server replaces the one Bukkit returns, so a second start has fresh worlds and
		// none of the earlier handlers.
		server = new Server(folder);
		server.getPluginManager().loadPlugin("plugin.yml");
		// The spawn of "world" is 0, 64, 0, and the assertSame checks rely on this very object.
		bed = server.getWorld("world").getSpawnLocation();
		player = new Player("Steve", bed);
		player.setBedSpawnLocation(bed);
		player.getInventory().addItem(stone);
	}

	private <T extends PlayerEvent> T fire(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private void sleep() {
		fire(new PlayerBedLeaveEvent(player));
	}

	/**
	 * Colour codes before the text still match; a key missing from the config gives null, on which
	 * endsWith throws.
	 */
	private long said(String key) {
		return player.getMessages().stream().filter(line -> line.endsWith(Main.getInstance().getConfig().getString(key))).count();
	}

	private boolean inNightmare() {
		return Main.getInstance().getEm().playerinNightMare.contains("Steve");
	}

	private List<ItemStack> items() {
		// Storage slots come before armour, so stone is listed before the helmet.
		return Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Test
	void startWritesConfigAndListensToBedLeave() throws Exception {
		start();
		assertTrue(new File(folder, "plugins/NightMare/config.yml").isFile());
		// Without a Chance override sending may take several sleeps, so it tries up to 500 times.
		for (int i = 0; i < 500 && !inNightmare(); i++) {
			sleep();
		}
		assertTrue(inNightmare());
	}

	@Test
	void randomTeleportLaysFloorInAirAndCarvesRoomInStone() throws Exception {
		start("Chance", 100, "Random", false, "Y-Level", 70, "Initial", 1000, "X-Level", 10, "Z-Level", 10);
		sleep();
		Location at = player.getLocation();
		assertSame(server.getWorld("world_nether"), at.getWorld());
		// With Initial 1000 and widths of 10, both axes must fall from 1000 up to but not
		// including 1010.
		assertTrue(at.getX() >= 1000 && at.getX() < 1010 && at.getZ() >= 1000 && at.getZ() < 1010, at.toString());
		assertEquals(1, said("Nightmare"));
		// With Y-Level 70, unset stub blocks there are air, so netherrack below the player means a
		// floor was laid.
		assertEquals(Material.NETHERRACK, at.getBlock().getRelative(1, -1, -1).getType());
		assertEquals(GameMode.ADVENTURE, player.getGameMode());

		// Below y 64 the stub world is stone, so air beside and above the player shows a carved
		// room, and stone three up is its roof.
		start("Chance", 100, "Random", false, "Y-Level", 10);
		sleep();
		at = player.getLocation();
		assertEquals(Material.AIR, at.getBlock().getRelative(-1, 0, 1).getType());
		assertEquals(Material.AIR, at.getBlock().getRelative(1, 2, -1).getType());
		assertEquals(Material.STONE, at.getBlock().getRelative(0, 3, 0).getType());
		assertEquals(GameMode.SURVIVAL, player.getGameMode());
	}

	@Test
	void fixedTeleportGoesToFixCoordinates() throws Exception {
		start("Chance", 100, "Random Teleport", false, "Fix X", 7, "Fix Y", 80, "Fix Z", -3);
		sleep();
		Location at = player.getLocation();
		assertSame(server.getWorld("world_nether"), at.getWorld());
		assertEquals(Arrays.asList(7.0, 80.0, -3.0), Arrays.asList(at.getX(), at.getY(), at.getZ()));
		assertTrue(inNightmare());
	}

	@Test
	void saveInventorySwapsItemsUnlessAngelChestIsEnabled() throws Exception {
		start("Chance", 100, "Nightmare Materials", Arrays.asList("bread", "torch"), "Food quantity", 16);
		sleep();
		// 17 bread are expected for Food quantity 16, plus one torch, with the stone gone.
		assertEquals(17, items().stream().filter(item -> item.getType() == Material.BREAD).mapToInt(ItemStack::getAmount).sum());
		assertEquals(1, items().stream().filter(item -> item.getType() == Material.TORCH).mapToInt(ItemStack::getAmount).sum());
		assertFalse(items().contains(stone));

		start("Chance", 100);
		server.getPluginManager().loadPlugin("angelchest.yml");
		sleep();
		assertTrue(inNightmare());
		assertEquals(Collections.singletonList(stone), items());
	}

	@Test
	void countdownWakesPlayerAtSpawnWithItemsAndEffects() throws Exception {
		start("Chance", 100, "Time", 2, "Potion Effects", Collections.singletonList("BLINDNESS"), "Random", false, "Y-Level", 70, "Force Death", true);
		player.setBedSpawnLocation(null);
		sleep();
		Score score = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore(ChatColor.RED + "TIME LEFT:");
		assertEquals(2, score.getScore());
		// At 20 ticks a second the sidebar goes 2, 1, 0, and the wake comes one second after 0.
		server.tick(20);
		assertEquals(1, score.getScore());
		// Another player's bed leave in mid-countdown must not disturb this timer.
		fire(new PlayerBedLeaveEvent(new Player("Alex", bed)));
		server.tick(20);
		assertEquals(0, score.getScore());
		assertTrue(inNightmare());
		server.tick(20);
		assertFalse(inNightmare());
		// Compared as text because the stub Location has no equals and getSpawnLocation makes a
		// new object on each call.
		assertEquals(bed.toString(), player.getLocation().toString());
		assertEquals(Collections.singletonList(stone), items());
		assertEquals(1, said("Force awaken"));
		assertEquals(PotionEffectType.BLINDNESS, player.getActivePotionEffects().iterator().next().getType());
		assertNull(player.getScoreboard().getObjective(DisplaySlot.SIDEBAR));
		assertEquals(GameMode.SURVIVAL, player.getGameMode());
	}

	@Test
	void respawnWakesPlayerWithSavedItems() throws Exception {
		start("Chance", 100, "Random", false, "Y-Level", 70);
		sleep();
		// The stub's die clears the inventory, so stone after respawn is what the plug-in kept.
		player.die();
		player.spigot().respawn();
		assertEquals(1, said("Waking Up"));
		assertEquals(GameMode.SURVIVAL, player.getGameMode());
		assertEquals(Collections.singletonList(stone), items());
		assertFalse(inNightmare());
	}

	@Test
	void leavingNightmareWorldEscapesUnlessForceDeath() throws Exception {
		start("Chance", 100);
		ItemStack helmet = new ItemStack(Material.IRON_HELMET, 1);
		player.getInventory().setHelmet(helmet);
		sleep();
		// Leaving the nightmare world fires PlayerChangedWorldEvent in the stub.
		player.teleport(bed);
		assertEquals(1, said("Escape"));
		assertEquals(Arrays.asList(stone, helmet), items());
		assertFalse(inNightmare());

		start("Chance", 100, "Force Death", true);
		sleep();
		player.teleport(bed);
		assertEquals(0, said("Escape"));
		assertTrue(inNightmare());
	}

	@Test
	void sleepingInNightmareIsRefusedAndBedSpawnRestored() throws Exception {
		start("Chance", 100);
		assertFalse(fire(new PlayerBedEnterEvent(player)).isCancelled());
		sleep();
		// Cleared so that the check below shows it set back to the same bed object.
		player.setBedSpawnLocation(null);
		assertTrue(fire(new PlayerBedEnterEvent(player)).isCancelled());
		assertEquals(1, said("Tried Sleeping"));
		assertSame(bed, player.getBedSpawnLocation());
	}

	@Test
	void disabledCommandIsCancelledByPrefixInNightmareOnly() throws Exception {
		start("Chance", 100, "Disable Command", Collections.singletonList("/tp"));
		// /tpa begins with /tp, so it is refused only in the nightmare, while /msg does not begin
		// with it.
		assertFalse(fire(new PlayerCommandPreprocessEvent(player, "/tpa Alex")).isCancelled());
		sleep();
		assertTrue(fire(new PlayerCommandPreprocessEvent(player, "/tpa Alex")).isCancelled());
		assertEquals(1, said("Invalid Command"));
		assertFalse(fire(new PlayerCommandPreprocessEvent(player, "/msg Alex hi")).isCancelled());
	}

	@Test
	void chanceZeroNeverSendsPlayer() throws Exception {
		start("Chance", 0);
		for (int i = 0; i < 200; i++) {
			sleep();
		}
		assertFalse(inNightmare());
		assertSame(bed, player.getLocation());
	}

	@Test
	void unknownNightmareWorldLeavesPlayerWhereTheyWere() throws Exception {
		for (boolean random : new boolean[] {true, false}) {
			// No world named nowhere exists in the stub, so getWorld gives null.
			start("Chance", 100, "Nightmare World", "nowhere", "Random Teleport", random);
			sleep();
			assertSame(bed, player.getLocation());
			assertFalse(inNightmare());
			assertEquals(Collections.singletonList(stone), items());
		}
	}

	@Test
	void playerInNightmareIsNotSentAgain() throws Exception {
		start("Chance", 100);
		sleep();
		Location first = player.getLocation();
		sleep();
		// A second sleep there keeps the same Location object and sends no second Nightmare
		// message.
		assertSame(first, player.getLocation());
		assertEquals(1, said("Nightmare"));
	}
}
