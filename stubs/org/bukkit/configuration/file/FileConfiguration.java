// Stand-in for the Bukkit API
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	Map<?, ?> root;

	public FileConfiguration(File file)
	{
		try(Reader in = new FileReader(file))
		{
			root = new Yaml().load(in);
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	// The value at a dotted path
	Object get(String path)
	{
		Object o = root;
		for(String key : path.split("\\."))
			o = ((Map<?, ?>) o).get(key);
		return o;
	}

	public int getInt(String path)
	{
		// A missing path throws here; Bukkit's getInt returns 0 instead.
		return (Integer) get(path);
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path)
	{
		return (List<String>) get(path);
	}
}
