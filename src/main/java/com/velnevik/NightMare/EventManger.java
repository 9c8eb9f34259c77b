/*
 * Sends a sleeper, by a configured chance, into a "nightmare" in a configured world and brings
 * them back later. When a player leaves a bed, onBedLeave teleports them to a random spot, adds
 * their name to the shared static list, and either lays a floor or clears space around them.
 * onRespawn, or leaving that world, removes the name and restores survival mode. The list is the
 * only state linking the three handlers, so a name must be added before either exit path can act
 * on it.
 */
package com.velnevik.NightMare;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class EventManger implements Listener {
    /**
     * Static, so every listener instance shares it; onBedLeave adds a name each time it fires, and
     * each exit handler removes one occurrence.
     */
    public static List<String> playerinNightMare = new ArrayList<>();
    @EventHandler
    public void onBedLeave(PlayerBedLeaveEvent e){
        Random number = new Random();
        // Rolls 1 to 100 inclusive, so a Chance of 30 sends about 30 in 100 sleepers; 0 never
        // fires and 100 or more always does.
        int random = number.nextInt(100)+1;
        int chance = Main.getInstance().getConfig().getInt("Chance");
        Location loc = null;
        if (random <= chance){
            Player player = e.getPlayer();
            String worldname = Main.getInstance().getConfig().getString("World");
            World world = Bukkit.getServer().getWorld(worldname);
            boolean changeGameMode = Main.getInstance().getConfig().getBoolean("Game Mode");
            boolean israndom = Main.getInstance().getConfig().getBoolean("Random");
            Random rand = new Random();
            int initial = Integer.parseInt(Main.getInstance().getConfig().getString("Initial"));
            // nextInt's bound is exclusive, so X-Level 500 with Initial 1 gives x from 0 to 500; a
            // bound of zero or less makes nextInt throw.
            int x = rand.nextInt(Integer.parseInt(Main.getInstance().getConfig().getString("X-Level"))+initial);
            int z = rand.nextInt(Integer.parseInt(Main.getInstance().getConfig().getString("Z-Level"))+initial);
            int y = Integer.parseInt(Main.getInstance().getConfig().getString("Y-Level"));
            if (israndom){
                // With Random on, y is 5 to 104 and the Y-Level setting is ignored.
                y = rand.nextInt(100)+5;
            }


            loc = new Location(world, x, y, z);
            player.teleport(loc);
            playerinNightMare.add(player.getName());

            // Air at the feet and the two blocks above means the player landed in open space, so
            // only a floor is needed; otherwise a pocket is carved out.
            if(loc.getBlock().getRelative(0,0,0).getType() == Material.AIR &&
            loc.getBlock().getRelative(0,1,0).getType() == Material.AIR &&
            loc.getBlock().getRelative(0,2,0).getType() == Material.AIR){

                int radius = 1;
                setFloor(loc,radius);
                if (changeGameMode){
                    player.setGameMode(GameMode.ADVENTURE);
                }

            }else {
                int radius = 1;
                setCube(loc,radius);
            }
            // Initial also serves as the sound's volume and pitch.
            player.playSound(loc, Sound.AMBIENT_NETHER_WASTES_LOOP,initial,initial);
            player.sendMessage(ChatColor.RED + Main.getInstance().getConfig().getString("Nightmare"));
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player player = e.getPlayer();
        // Only players sent by onBedLeave are restored here.
        if(playerinNightMare.contains(player.getName())){
            // Only adventure mode is reverted, so a player in any other mode keeps it.
            if(player.getGameMode() == GameMode.ADVENTURE){
                player.setGameMode(GameMode.SURVIVAL);
            }
            player.sendMessage(ChatColor.GREEN + Main.getInstance().getConfig().getString("Waking Up"));
            playerinNightMare.remove(player.getName());
        }
    }

    @EventHandler
    public void onNetherExit(PlayerChangedWorldEvent e){
        Player player = e.getPlayer();
        String worldname = Main.getInstance().getConfig().getString("World");
        // Matches only when the world just left is the configured one.
        if(e.getFrom() == Bukkit.getServer().getWorld(worldname)){
            if(playerinNightMare.contains(player.getName())){
                player.setGameMode(GameMode.SURVIVAL);
                player.sendMessage(ChatColor.GREEN + Main.getInstance().getConfig().getString("Escape"));
                playerinNightMare.remove(player.getName());
            }
        }
    }



    /**
     * Clears the three block layers from the centre's level upward across a (2·radius+1) square,
     * so radius 1 empties 27 blocks.
     */
    public void setCube(Location center, int radius){
        for (int xMod = -radius; xMod <= radius; xMod++) {
            for (int zMod = -radius; zMod <= radius; zMod++) {
                Block theBlock = center.getBlock().getRelative(xMod, 0, zMod); // The block being set
                Block theBlock2 = center.getBlock().getRelative(xMod, 1, zMod);
                Block theBlock3 = center.getBlock().getRelative(xMod, 2, zMod);
                theBlock.setType(Material.AIR); // Changing the block to air
                theBlock2.setType(Material.AIR);
                theBlock3.setType(Material.AIR);
            }
        }

    }

    /**
     * Places netherrack one layer below the centre, so radius 1 covers a 3×3 pad of 9 blocks.
     */
    public void setFloor(Location center, int radius){
        for (int xMod = -radius; xMod <= radius; xMod++) {
            for (int zMod = -radius; zMod <= radius; zMod++) {
                Block theBlock = center.getBlock().getRelative(xMod, -1, zMod); // The block being set
                theBlock.setType(Material.NETHERRACK); // Changing the block to netherrack
            }
        }

    }


}
