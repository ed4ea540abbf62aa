// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.util;

public class Vector
{
	private double x, y, z;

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
}
