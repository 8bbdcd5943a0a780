/*
 * Records one player's pending lure cast: the lure material, its loot and the ground percent read
 * at cast time, and moves single items into or out of that player's inventory.
 */
package ixneNor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Action 
{
	public Material		lure;
	public Material		loot;
	public int			percent;
	
	Player				player;
	
	public void removeLure()
	{
		// Slot 0 is the slot the fishing handler reads the lure from.
		ItemStack is = player.getInventory().getItem(0);		
		if(is != null)
		{
			is.setAmount(is.getAmount() - 1);
			
			player.getInventory().setItem(0, is);
			player.updateInventory();
		}
	}
	
	public void addLure()
	{
		ItemStack is = new ItemStack(lure, 1);
		player.getInventory().addItem(is);
		player.updateInventory();
	}
	
	public void addLoot()
	{
		ItemStack is = new ItemStack(loot, 1);
		player.getInventory().addItem(is);
		player.updateInventory();
	}
	
	Action(Material lu, Material lo, Player pl, int per)
	{
		this.lure = lu;
		this.loot = lo;
		this.player = pl;
		this.percent = per;
	}
}
