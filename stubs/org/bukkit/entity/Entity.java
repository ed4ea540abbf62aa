// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity
{
	private final Location location;

	public Entity(Location location)
	{
		this.location = location;
	}

	public Location getLocation()
	{
		return location.clone();
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public Vector getVelocity()
	{
		// Always zero here, unlike Bukkit's real motion.
		return new Vector();
	}

	public void remove()
	{
		getWorld().entities.remove(this);
	}
}
