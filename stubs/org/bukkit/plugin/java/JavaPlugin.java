// Stand-in for the Bukkit API
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	public Server server;
	public File dataFolder;
	FileConfiguration config;

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	// Copies the jar's config.yml into the data folder
	public void saveDefaultConfig()
	{
		try
		{
			dataFolder.mkdirs();
			// Bukkit skips an existing config.yml; here copying over one throws
			// UncheckedIOException.
			Files.copy(JavaPlugin.class.getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml").toPath());
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		if(config == null)
			config = new FileConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void onEnable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}
}
