/*
 * Plugin entry point that registers the single sleep listener on enable, writes the default
 * config, and keeps itself in a static field that the listener uses to read config values.
 */
package com.velnevik.NightMare;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{


	private static Main instance;
	
	//Objects
	private playerSleep em = new playerSleep(this);
	
	//Getters
	public playerSleep getEm() {
		return em;
	}
	
	@Override
	public void onEnable() {
		
		Bukkit.getServer().getPluginManager().registerEvents(em, this);
		getConfig().options().copyDefaults();
		saveDefaultConfig();
		
		Main.instance = this;
		
	}
	
	@Override
	public void onDisable() {
	}
	
	public static Main getInstance()
	{
		return instance;
	}
}
