// Stand-in for the Bukkit API
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	public PlayerInventory inventory = new PlayerInventory();
	public Set<String> permissions = new HashSet<String>();
	public Location location = new Location(0, 0);

	public void sendMessage(String message)
	{
		System.out.println(message);
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public void updateInventory()
	{
		System.out.println("Inventory:" + inventory);
	}

	public boolean hasPermission(String name)
	{
		// Unset permissions are false here; Bukkit falls back to their declared default.
		return permissions.contains(name);
	}

	public Location getLocation()
	{
		return location;
	}
}
