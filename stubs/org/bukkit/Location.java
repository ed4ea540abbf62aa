// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location
{
	private final World world;
	/**
	 * Unlike Bukkit's Location, no yaw or pitch is kept, so clone and getDirection have none to
	 * copy or use.
	 */
	private double x, y, z;

	public Location(World world, double x, double y, double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public Block getBlock()
	{
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public void setZ(double z)
	{
		this.z = z;
	}

	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector vector)
	{
		return add(vector.getX(), vector.getY(), vector.getZ());
	}

	// the stand-in's locations all face south (+z)
	public Vector getDirection()
	{
		Vector south = new Vector();
		south.setZ(1);
		return south;
	}

	public Location clone()
	{
		return new Location(world, x, y, z);
	}
}
