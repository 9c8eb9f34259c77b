/*
 * Sends a player who gets out of bed, by chance, into a configured nightmare world and later
 * brings them back. Leaving a bed calls nightmare(), which rolls against the Chance setting, may
 * swap the inventory for configured items, teleports the player to a random or fixed spot and, if
 * Add Timer is set, starts a sidebar countdown that ticks once a second. The state is kept per
 * player name: the nightmare list, saved bed locations and saved inventories. It is cleared on
 * respawn, on leaving the nightmare world, or when the countdown forces a wake-up. While listed, a
 * player cannot enter a bed and configured command prefixes are cancelled.
 */
package com.velnevik.NightMare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class playerSleep implements Listener{

	/**
	 * Owner of the countdown task scheduled in nightmare().
	 */
	private Main plugin;
	
	public playerSleep(Main plugin) {
		this.plugin = plugin;
	}
	
	//List and HashMap
	List<String> fooditem = new ArrayList<>();
	/**
	 * Material names from the config, reloaded on each successful roll and resolved with
	 * Material.matchMaterial when filling the inventory.
	 */
	List<String> nightmareMaterials;
	/**
	 * Names of players currently in a nightmare; membership gates bed entry, command blocking,
	 * respawn restore, world-exit handling and the countdown.
	 */
	List<String> playerinNightMare = new ArrayList<>();
	
	
	/**
	 * Read from config on each successful roll; while true, leaving the nightmare world does not
	 * end the nightmare, so only respawn or the countdown clears the player.
	 */
	boolean forceDeath = false;
	/**
	 * One flag shared by all players, overwritten by whichever roll or respawn read the config
	 * last.
	 */
	boolean addTimer = false;
	
	
	/**
	 * Bed spawn captured before the teleport; the value is null when the player had no bed spawn.
	 */
	HashMap<String, Location> bedloc = new HashMap<>();
	/**
	 * Saved storage items, filled only when Save Inventory is on and AngelChest is not enabled.
	 */
	HashMap<String, List<ItemStack>> playerInv = new HashMap<>();
	
	//Variables
	int foodamount;
	/**
	 * Countdown length in seconds; each task copies it into its own counter when it starts.
	 */
	int time;
	
	
	
	@EventHandler
	public void onBedLeave(PlayerBedLeaveEvent e) {
		
		Player p = e.getPlayer();
		// Every bed leave, including an ordinary morning wake-up, is a chance to enter the
		// nightmare.
		nightmare(p);
	}
	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent e) {
		
		
		if(playerinNightMare.contains(e.getPlayer().getName())) {
			
			
			Location loc = bedloc.get(e.getPlayer().getName());
			// Puts back the bed spawn saved on entry, and the cancel keeps the player from
			// sleeping in the nightmare world.
			e.getPlayer().setBedSpawnLocation(loc);
			e.setCancelled(true);
			e.getPlayer().sendMessage(ChatColor.RED+Main.getInstance().getConfig().getString("Tried Sleeping"));
		}
	}
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		
		Player player = e.getPlayer();
		
		if(playerinNightMare.contains(player.getName())) {
			
			
			// Re-read because the shared flag may have been changed by another player's roll.
			addTimer = Main.getInstance().getConfig().getBoolean("Add Timer");
			
			
			if(addTimer) {
				
				ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard scoreboard = manager.getNewScoreboard();
				// A fresh empty scoreboard replaces the countdown sidebar.
				player.setScoreboard(scoreboard);
			}
			
			
			
			// Adds the saved items on top of the current inventory without clearing it first,
			// unlike returnItemtoPlayer.
			if(playerInv.containsKey(player.getName())) {
				
				for(ItemStack item : playerInv.get(player.getName())) {
					
					player.getInventory().addItem(item);
				}
				
			}
			
			// Undoes the Adventure mode that nightmare() sets when the player lands in open air.
			if(player.getGameMode() == GameMode.ADVENTURE) {
				player.setGameMode(GameMode.SURVIVAL);
			}
			player.sendMessage(ChatColor.GREEN+Main.getInstance().getConfig().getString("Waking Up"));
			playerinNightMare.remove(player.getName());
			bedloc.remove(player.getName());
			
		}
	}
	
	@EventHandler
	public void onDimensionExit(PlayerChangedWorldEvent e) {
		
		Player player = e.getPlayer();
		String worldname = Main.getInstance().getConfig().getString("Nightmare World");
		
		
		// The world is compared by reference to the loaded world named in the config; if that name
		// is not loaded, getWorld gives null and no departure matches.
		if(e.getFrom() == Bukkit.getServer().getWorld(worldname) && playerinNightMare.contains(player.getName()) && !forceDeath) {
			
			
			if(addTimer) {
				ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard scoreboard = manager.getNewScoreboard();
				player.setScoreboard(scoreboard);
			}
			
			
			returnItemtoPlayer(player);
			// Set to Survival whatever mode the player was in.
			player.setGameMode(GameMode.SURVIVAL);
			
			
			player.sendMessage(ChatColor.GREEN+Main.getInstance().getConfig().getString("Escape"));
			playerinNightMare.remove(player.getName());
			bedloc.remove(player.getName());
			
			
		}
	}
	
	@EventHandler
	public void onTele(PlayerCommandPreprocessEvent e) {
		
		Player player = e.getPlayer();
		
		
		List<String> telecmd = Main.getInstance().getConfig().getStringList("Disable Command");
		
		
		for(String cmd : telecmd) {
			
			// Prefix match on the raw message, which includes the slash, so an entry "/tp" also
			// matches "/tpa home".
			if(!e.getMessage().startsWith(cmd)) {
				continue;
			}
			
			
			if(playerinNightMare.contains(player.getName())) {
				player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Invalid Command"));
				
				// Each matching entry sends the message again and cancels again.
				e.setCancelled(true);
			}
			
		}
		
	}
	
	
	
	/**
	 * Clears a (2r+1) by (2r+1) area three blocks tall starting at the center's block; radius 1
	 * gives 3x3x3 = 27 blocks of air so the player is not left inside terrain.
	 */
	public void setCube(Location center, int radius)
	{
	    for(int xMod=-radius;xMod<=radius;xMod++){
	        for(int zMod=-radius;zMod<=radius;zMod++){
	            
	            Block theBlock = center.getBlock().getRelative(xMod,0,zMod);
	            Block theBlock2 = center.getBlock().getRelative(xMod,1,zMod);
	            Block theBlock3 = center.getBlock().getRelative(xMod,2,zMod);
	            
	            theBlock.setType(Material.AIR);
	            theBlock2.setType(Material.AIR);
	            theBlock3.setType(Material.AIR);
	            
	        }
	    }
	}

	
	/**
	 * Places netherrack in a (2r+1) by (2r+1) square one block below the center; radius 1 gives a
	 * 3x3 platform under a player arriving in open air.
	 */
	public void setFloor(Location center, int radius) {
		
		for(int xMod = -radius; xMod <= radius; xMod++) {
			for(int zMod = -radius; zMod <= radius; zMod++) {
				
				
				Block theBlock = center.getBlock().getRelative(xMod, -1, zMod);
				theBlock.setType(Material.NETHERRACK);
				
			}
		}
	}
	
	
	/**
	 * Drops all three per-name entries, including the saved inventory, so returnItemtoPlayer must
	 * run before this.
	 */
	public void removeplayerfromlist(Player player) {
		
		String pname = player.getName();
		
		playerinNightMare.remove(pname);
		bedloc.remove(pname);
		playerInv.remove(pname);
	}
	
	/**
	 * Does nothing without a saved inventory; otherwise it removes every current stack, then adds
	 * the saved ones.
	 */
	public void returnItemtoPlayer(Player player) {
		String pname = player.getName();
		if(playerInv.containsKey(pname)) {
			
			
			for(ItemStack item : player.getInventory().getContents()) {
				
				player.getInventory().remove(item);
				
			}
			for(ItemStack item : playerInv.get(pname))
			{
				player.getInventory().addItem(item);
			}
		}	
	}
	
	
	
	public void nightmare(Player player) {
		
		
		Random number = new Random();
		// Gives 1 to 100, so Chance 30 succeeds on rolls 1 to 30 (30%), Chance 0 never succeeds
		// and Chance 100 always does.
		int random = number.nextInt(100) + 1;
		
			
			int chance = Main.getInstance().getConfig().getInt("Chance");
			
			Location loc = null;
			
			
			// A player already in a nightmare is not rolled again.
			if(playerinNightMare.contains(player.getName())) {
				return;
			}
			
			
			if(random <= chance ) {
				
				// Names that get a stack of Food quantity instead of a single item.
				fooditem.add("bread"); //bread
				fooditem.add("carrot"); //carrot
				fooditem.add("cooked_beef"); //steak
				fooditem.add("cooked_chicken"); //cooked chicken
				fooditem.add("cooked_cod"); //cooked fish
				fooditem.add("cooked_mutton"); //cooked mutton
				fooditem.add("cooked_porkchop"); //cooked porkchop
				fooditem.add("cooked_rabbit"); //cooked rabbit
				fooditem.add("cooked_salmon"); //cooked salmon
				
				
				String worldname = Main.getInstance().getConfig().getString("Nightmare World");
				World world = Bukkit.getServer().getWorld(worldname);
				boolean changeGameMode = Main.getInstance().getConfig().getBoolean("Game Mode");
				boolean israndom = Main.getInstance().getConfig().getBoolean("Random");
				boolean randomTeleport = Main.getInstance().getConfig().getBoolean("Random Teleport");
				boolean keepinventory = Main.getInstance().getConfig().getBoolean("Save Inventory");
				addTimer = Main.getInstance().getConfig().getBoolean("Add Timer");

				forceDeath = Main.getInstance().getConfig().getBoolean("Force Death");
				
			final int initial;
			final int x;
			int y;
			final int z;
				
				
				this.nightmareMaterials = Main.getInstance().getConfig().getStringList("Nightmare Materials");
				foodamount = Main.getInstance().getConfig().getInt("Food quantity");
				time = Main.getInstance().getConfig().getInt("Time");
				
				
				// Captured before the teleport so the forced wake-up can return the player here;
				// without a bed spawn it goes to the first world's spawn.
				Location playerbedloc = player.getBedSpawnLocation();
				// Stored even when null; the forced wake-up then falls back to the first world's
				// spawn.
				bedloc.put(player.getName(), playerbedloc);
				
				List<ItemStack> list = new ArrayList<ItemStack>();
				
				
				boolean angelChest = false;
				
				
				// When AngelChest is present and enabled, the whole inventory swap is skipped and
				// nothing is saved.
				if(Bukkit.getPluginManager().getPlugin("AngelChest") != null) {
					angelChest = Bukkit.getPluginManager().getPlugin("AngelChest").isEnabled();
				}
				
				
				if(!angelChest   ) {
					
					
				if(keepinventory) {
					
					
					// Only non-null storage slots are saved.
					for(ItemStack item : player.getInventory().getStorageContents()) {
						
						if(item != null) {
							
							
							list.add(item);
							
							
						} 
						
					}
					
					for(ItemStack removeitem : player.getInventory().getContents()) {
						
						player.getInventory().remove(removeitem);
					}
					
					for(String item : this.nightmareMaterials) {
						
						// A food name gets a stack of Food quantity here and also one more item
						// below, so "bread" with a quantity of 5 adds 5 + 1 bread.
						if(fooditem.contains(item)) {
							
							Material mat = Material.matchMaterial(item);
							ItemStack newitemstack = new ItemStack(mat, foodamount);
							
							player.getInventory().addItem(newitemstack);
						}
						

						Material newmat = Material.matchMaterial(item);
						player.getInventory().addItem(new ItemStack(newmat, 1));

						 
						}
					
					// Stored even when empty, which still lets the return paths clear the
					// inventory.
					playerInv.put(player.getName(), list);
					
				}
			}
				
				if(randomTeleport) {
					
					
					Random rand = new Random();
	
					
					
					 // Random coordinates lie in Initial plus [0, Level); with Initial 100 and
					 // X-Level 500, x falls in 100 to 599.
					 initial = Integer.parseInt(Main.getInstance().getConfig().getString("Initial"));
					 x = rand.nextInt(Integer.parseInt(Main.getInstance().getConfig().getString("X-Level"))) + initial;
					 z = rand.nextInt(Integer.parseInt(Main.getInstance().getConfig().getString("Z-Level"))) + initial;
					 y = Integer.parseInt(Main.getInstance().getConfig().getString("Y-Level"));
					
					if(israndom) {
						// With Random on, the height is 5 to 104 and replaces Y-Level.
						y = rand.nextInt(100) + 5;
					}
					
					loc = new Location(world, x, y, z);
					
					
					// Writes the chosen location to the console.
					System.out.println(loc);
					
					
					// If the teleport throws, the player is not added to the nightmare list and gets the
					// saved items back.
					try {
					player.teleport(loc);
					}
					catch(Exception e1) { returnItemtoPlayer(player); removeplayerfromlist(player); return; }
					
					
					//game play
					playerinNightMare.add(player.getName());
					
					
					
					// Three air blocks from feet to above head mean open air, so a floor is built;
					// otherwise space is carved out, and Adventure mode applies only in the
					// open-air case.
					if(loc.getBlock().getRelative(0, 0, 0).getType() == Material.AIR && loc.getBlock().getRelative(0, 1, 0).getType() == Material.AIR && loc.getBlock().getRelative(0,2,0).getType() == Material.AIR) {
						int radius = 1;
						setFloor(loc, radius);
					
						if(changeGameMode) {
						player.setGameMode(GameMode.ADVENTURE);
						}
					} else {
						int radius = 1;
						setCube(loc, radius);
					}
					
					
					player.sendMessage(ChatColor.RED+Main.getInstance().getConfig().getString("Nightmare"));
					
					
				} else if (!randomTeleport) {
					
					// Fixed spot from config; x and z are final and are assigned in exactly one
					// branch, while y is reused.
					x = Main.getInstance().getConfig().getInt("Fix X");
					y = Main.getInstance().getConfig().getInt("Fix Y");
					z = Main.getInstance().getConfig().getInt("Fix Z");
					
					loc = new Location(world, x, y, z);
			
					try {
					player.teleport(loc);
					}
					catch(Exception e1) { returnItemtoPlayer(player); removeplayerfromlist(player); return; }
					
					
					//game play
					playerinNightMare.add(player.getName());
					
					player.sendMessage(ChatColor.RED+Main.getInstance().getConfig().getString("Nightmare"));
				}
				
				
				/*
				 * Countdown, Force wake up when time runs out
				 */
				if(addTimer) {
				
				ScoreboardManager manager = Bukkit.getScoreboardManager();
				Scoreboard scoreboard = manager.getNewScoreboard();
				// The "dummy" criterion means the score changes only when the code sets it.
				Objective objective = scoreboard.registerNewObjective("Countdown", "dummy", ChatColor.RED+"NIGHTMARE");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
				
				
				
				// The entry text is also the key used by resetScores below.
				Score score = objective.getScore(ChatColor.RED+"TIME LEFT:");
				score.setScore(time);
				player.setScoreboard(scoreboard);
				// Runs on the main thread every 20 ticks after a 20-tick delay; with Time 60, the
				// counter reaches 0 after 60 runs and the wake-up happens on the 61st, about 61
				// seconds in.
				new BukkitRunnable() {
					
					// Each player's task counts down its own time.
					int timeleft = time;
					
					@Override
					public void run() {
						
						
						// If the player left the list by respawning or escaping, the task cancels
						// itself on its next run.
						if(playerinNightMare.contains(player.getName())) {
						
						if(timeleft <= 0) {
							
							Scoreboard newboard = manager.getNewScoreboard();
							player.setScoreboard(newboard);
							
							
							player.spigot().respawn();
							// Returns the player to the bed captured before the teleport, or to
							// the first world's spawn.
							player.teleport(playerbedloc != null ? playerbedloc : Bukkit.getWorlds().get(0).getSpawnLocation());
							player.setGameMode(GameMode.SURVIVAL);
							
							// Items are returned before removeplayerfromlist drops the saved list.
							returnItemtoPlayer(player);
							removeplayerfromlist(player);
						
							
							player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Force awaken"));
							
							
							List<PotionEffect> potef = new ArrayList<PotionEffect>();
							for(String name : Main.getInstance().getConfig().getStringList("Potion Effects")) {
								
								// Each configured effect lasts 200 ticks (10 seconds) at amplifier
								// 1, which is level II.
								potef.add(new PotionEffect(PotionEffectType.getByName(name), 200, 1));
					
							}
							player.addPotionEffects(potef);
							
							cancel();
							return;
							
						}
						// Clears the old entry before the decremented value is written back.
						scoreboard.resetScores(ChatColor.RED+"TIME LEFT:");
						
						timeleft--;
					
						score.setScore(timeleft);
					
						} else {
							cancel();
						}
					
					}
					
					
				}.runTaskTimer(plugin, 20L, 20L);
				} 
			
		}

	}
	
}
