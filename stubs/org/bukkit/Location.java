// Stand-in for the Bukkit API
package org.bukkit;

public class Location
{
	double x, z;

	public Location(double x, double z)
	{
		this.x = x;
		this.z = z;
	}

	public double getX()
	{
		return x;
	}

	public double getZ()
	{
		return z;
	}
}
