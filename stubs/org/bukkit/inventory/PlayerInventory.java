// Stand-in for the Bukkit API
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory
{
	ItemStack[] items = new ItemStack[36];

	public ItemStack getItem(int slot)
	{
		return items[slot];
	}

	// A stack of amount 0 leaves the slot empty
	public void setItem(int slot, ItemStack item)
	{
		items[slot] = item.amount > 0 ? item : null;
	}

	// Adds to a stack of the same type, else to the first empty slot
	public void addItem(ItemStack item)
	{
		for(ItemStack is : items)
			if(is != null && is.type == item.type)
			{
				is.amount += item.amount;
				return;
			}
		setItem(Arrays.asList(items).indexOf(null), item);
	}

	public String toString()
	{
		String s = "";
		for(int i = 0; i < items.length; i++)
			if(items[i] != null)
				s += " [" + i + "] " + items[i];
		return s;
	}
}
