// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final World world;
	private Location location;
	private final List<String> inventory = new ArrayList<>();

	public Player(String name, World world) {
		super(name);
		this.world = world;
		this.location = new Location(world, 0, 0, 0);
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	/**
	 * A plain list of item names, not Bukkit's PlayerInventory.
	 */
	public List<String> getInventory() {
		return inventory;
	}
}
