// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block
{
	private final Location location;
	private Material type;

	public Block(Location location, Material type)
	{
		this.location = location;
		this.type = type;
	}

	public Material getType()
	{
		return type;
	}

	public int getTypeId()
	{
		return type.getId();
	}

	public void setTypeId(int id)
	{
		type = Material.getMaterial(id);
	}

	public Location getLocation()
	{
		return location.clone();
	}
}
