// Stand-in for the Spigot server and API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private long wait;
	private long period;
	private boolean cancelled;

	/**
	 * Runs this task on the server's ticks, first after delay ticks, then every period ticks
	 * until it is cancelled.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * One server tick: runs the task when it falls due.
	 */
	public void tick() {
		if (!cancelled && --wait <= 0) {
			wait = period;
			run();
		}
	}
}
