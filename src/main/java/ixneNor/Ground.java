/*
 * Marks a 21-by-21 block square, bounds inclusive, centred on a catch point; its percent starts at
 * 90.
 */
package ixneNor;

public class Ground
{
	int fromX;
	int toX;
	
	int fromZ;
	int toZ;
	
	int percent;
	
	public boolean isInside(int x, int z)
	{
		if(x >= fromX && x <= toX && z >= fromZ && z <= toZ)
			return true;
		else
			return false;
	}
	public Ground(int x, int z)
	{
		fromX 		= x - 10;
		toX			= x + 10;
		fromZ 		= z - 10;
		toZ			= z + 10;
		percent		= 90;
	}
}
