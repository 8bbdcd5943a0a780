/*
 * Adds lure fishing to a Bukkit server: random rules pair a lure material with a loot material
 * drawn from the config lists. When a permitted player casts with a ruled lure in slot 0, one is
 * taken and an Action stores its loot and the local ground percent. A catch rolls against that
 * percent for one loot item and wears the ground down, while a failed cast returns the lure. New
 * rules and ground recovery run on a timer checked only when a fishing event arrives.
 */
package ixneNor;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class IxneNor extends JavaPlugin implements Listener
{
	Logger							log;
	FileConfiguration				con			= null;
	public long						lastUpdate	= System.currentTimeMillis();
	/**
	 * Maps a lure material to its loot; a lure has at most one loot, the latest one drawn.
	 */
	HashMap<Material, Material>		rules 		= new HashMap<Material, Material>();
	/**
	 * One pending cast per player, from the FISHING state until a winning catch or a failed cast
	 * removes it.
	 */
	HashMap<Player, Action>			actions		= new HashMap<Player, Action>();
	/**
	 * Grounds in this vector always hold a percent below 100, since recovery removes any that
	 * reach it.
	 */
	Vector<Ground>					grounds		= new Vector<Ground>();
	Random							r			= new Random();
	
	boolean							debug		= false;	//debug mode
	
	public void onEnable()
	{		
		this.log = getServer().getLogger();
		
		// Create the default config file if it is missing
		File f = new File(this.getDataFolder(), "config.yml");
		if (!f.exists())
		{
			saveDefaultConfig();
		}
		
		con = this.getConfig();
		
		for(int b = 1; b <= con.getInt("options.rules-on-startup"); b++)
			newRule();
			

		this.getServer().getPluginManager().registerEvents(this, this);
		
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("isLure"))
		{
			if(sender instanceof Player)
			{
				Player p = (Player) sender;
				ItemStack held = p.getInventory().getItem(0);
				
				if(held != null && con.getStringList("lures").contains(held.getType().name()))
					p.sendMessage(ChatColor.GREEN + "This is a proper lure.");
				else
					p.sendMessage(ChatColor.RED + "This is not a proper lure.");
					
			}
			return true;
		}
		else if (cmd.getName().equalsIgnoreCase("newRule"))
		{
			int count = 1;
			
			if(args.length == 1)
				count = Integer.parseInt(args[0]);
			
			for(int b = 1; b <= count; b++)
				newRule();
			
			if(sender instanceof Player)
				sender.sendMessage(count + " new rule(s) have been created.");
			else
				this.log.info(count + " new rule(s) have been created.");
			
			return true;
			
		}
		else if (cmd.getName().equalsIgnoreCase("FlDebug"))
		{
			if(debug)
				debug = false;
			else
				debug = true;
			
			if(sender instanceof Player)
				sender.sendMessage("Debugmode has been toggled.");
			else
				this.log.info("Debugmode has been toggled.");
			
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Does the timed work first, then handles a cast, a catch or a failed cast; the timer only
	 * moves when someone fishes, and an interval of 0 or less turns it off.
	 */
	@EventHandler
	public void onPlayerFish(PlayerFishEvent event)
	{
		//Scheduled actions
		while(con.getInt("options.sec-until-update") > 0 && lastUpdate + (con.getInt("options.sec-until-update") * 1000L) < System.currentTimeMillis())
		{			
			//Create a new rule
			newRule();
			
			//Let all grounds recover
			if(!grounds.isEmpty())
			{
				for(int i = 0; i < grounds.size(); i++)
				{
					Ground g = grounds.get(i);
					if(g != null)
					{
						// Recovery adds a twentieth, rounded down, plus one: 90 goes to 95, then
						// to 100 and is dropped.
						g.percent += (g.percent / 20+1);
						
						if(g.percent >= 100)
							grounds.remove(i--);
					}
				}
			}
						
			// Moving lastUpdate by whole intervals lets the loop catch up: with 60 s set and 150 s
			// elapsed it runs twice and carries 30 s over.
			lastUpdate += (con.getInt("options.sec-until-update") * 1000L);
					
			if(debug)
				event.getPlayer().sendMessage("Scheduled action: Created new rule and performed grounds progressing.");
		}
		
		//Fishing state, but do we use a lure?
		if(event.getState() == PlayerFishEvent.State.FISHING)
		{
			ItemStack is = event.getPlayer().getInventory().getItem(0);
			
			if(is != null && event.getPlayer().hasPermission("fLure.useLure"))
			{
				Material mat = is.getType();
				
				// A lure counts only if a rule maps its material; the config lure list is not
				// checked here.
				if(rules.containsKey(mat))
				{
					int per = 100;
					
					//Any grounds counted yet?
					if(!grounds.isEmpty())
					{
						for(int i = 0; i < grounds.size(); i++)
						{
							Ground g = grounds.get(i);
							if(g != null)
							{
								if(g.isInside((int) event.getPlayer().getLocation().getX(), (int) event.getPlayer().getLocation().getZ()))
								{
									// If grounds overlap, the last matching one in the vector sets
									// the percent.
									per = g.percent;
								}
							}
						}
						
					}
					
					// A new cast replaces any pending action for this player before one lure is
					// taken from slot 0.
					actions.put(event.getPlayer(), new Action(mat, rules.get(mat), event.getPlayer(), per));
					actions.get(event.getPlayer()).removeLure();
					if(debug)
						event.getPlayer().sendMessage("The item on your first inventory slot is a lure and has been removed.");
				}
				else
				{
					if(debug)
						event.getPlayer().sendMessage("The item on your first inventory slot is currently not matched with any loot.");
				}
			}
			else
			{
				if(debug)
					event.getPlayer().sendMessage("The item on your first inventory slot is empty or you do not have the permission to use a lure.");
			}
		}
		
		//Fish caught!
		if(event.getState() == PlayerFishEvent.State.CAUGHT_FISH && actions.containsKey(event.getPlayer()))
		{
			//Calculate range
			int perCalc = ((100 * 100) / actions.get(event.getPlayer()).percent);
			
			//Fetch random number, additional loot?
			if(r.nextInt(perCalc) <= 100)
			{
				// Reached when r.nextInt(10000 / percent) rolled at most 100: at 100 the range is
				// 0..99, so loot always comes; at 90 it is 0..110 and 101 of 111 values pass. A
				// percent of 100 means no ground held the cast point, so a new ground is made
				// there.
				if(actions.get(event.getPlayer()).percent != 100)
				{
					for(int i = 0; i < grounds.size(); i++)
					{
						Ground g = grounds.get(i);
						if(g != null)
						{
							// Each lure catch inside a ground lowers it by a tenth, rounded down:
							// 90 becomes 81, then 73.
							if(g.isInside((int) event.getPlayer().getLocation().getX(), (int) event.getPlayer().getLocation().getZ()))
								g.percent -= (g.percent / 10);
						}
					}
				}
				else
				{
					grounds.add(new Ground((int) event.getPlayer().getLocation().getX(), (int) event.getPlayer().getLocation().getZ()));
				}
				
				actions.get(event.getPlayer()).addLoot();
				actions.remove(event.getPlayer());
				if(debug)
					event.getPlayer().sendMessage("Additional loot has been added to your inventory.");
			}
		}
		
		//Give lure back if player fails to catch fish/item
		if(event.getState() == PlayerFishEvent.State.CAUGHT_ENTITY || event.getState() == PlayerFishEvent.State.FAILED_ATTEMPT || event.getState() == PlayerFishEvent.State.IN_GROUND)
		{
			// The lure comes back as one fresh item of its material, and the pending action is
			// dropped.
			Action a = actions.get(event.getPlayer());
			
			if(a != null)
			{
				a.addLure();
				actions.remove(event.getPlayer());
				if(debug)
					event.getPlayer().sendMessage("Failed attempt, stuck in ground or caught an entity.");
			}
		}
			
	}

	
	/**
	 * Draws random names from the lure and loot lists, discarding any that Material.getMaterial
	 * cannot resolve; if either list yields none, no rule is added.
	 */
	void newRule()
	{
		Material newLure = null;
		Material newLoot = null;
		
		Vector<String> lures = new Vector<String>(con.getStringList("lures"));
		Vector<String> loots = new Vector<String>(con.getStringList("loots"));
		
		//Pick a random lure that's not null
		while(newLure == null && !lures.isEmpty())
			newLure = Material.getMaterial(lures.remove(r.nextInt(lures.size())));
		
		//Pick a random loot that's not null
		while(newLoot == null && !loots.isEmpty())
			newLoot = Material.getMaterial(loots.remove(r.nextInt(loots.size())));
		
		if(newLure == null || newLoot == null)
			return;
		
		rules.put(newLure, newLoot);
		if(debug)
			log.info("New Lure Rule: " + newLure.toString() + " -> " + newLoot.toString());		
	}

}
