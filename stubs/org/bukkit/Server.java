// Stand-in for the Bukkit API and a Minecraft server
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	Logger logger = Logger.getLogger("Minecraft");
	PluginManager pluginManager = new PluginManager();
	Map<String, Map<String, ?>> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	public JavaPlugin plugin;
	public Player player = new Player();

	// Enables the plug-in that plugin.yml names
	public Server(File plugins) throws Exception
	{
		// Only a default of boolean true grants a permission; Bukkit's op and not op defaults are
		// never granted here.
		for(Map.Entry<String, ?> p : yml.get("permissions").entrySet())
			if(((Map<?, ?>) p.getValue()).get("default") == Boolean.TRUE)
				player.permissions.add(p.getKey());
		plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(plugins, "" + yml.get("name"));
		plugin.onEnable();
	}

	public Logger getLogger()
	{
		return logger;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public void run(String line) throws Exception
	{
		String[] w = line.split(" ");
		boolean typed = w[0].startsWith("/");
		String name = w[0].substring(typed ? 1 : 0);
		// A false result from onCommand is ignored; Bukkit then sends the command's usage, if any.
		if(yml.get("commands").containsKey(name))
			plugin.onCommand(typed ? player : System.out::println, new Command(name), name, Arrays.copyOfRange(w, 1, w.length));
		else if(w[0].equals("give"))
		{
			player.getInventory().addItem(new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2])));
			player.updateInventory();
		}
		else if(w[0].equals("tp"))
			player.location = new Location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
		else if(w[0].equals("fish"))
			pluginManager.callEvent(new PlayerFishEvent(player, PlayerFishEvent.State.valueOf(w[1])));
		else
			System.out.println("Unknown command: " + line);
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
			try
			{
				server.run(in.nextLine());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}
}
