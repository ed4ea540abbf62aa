// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class World
{
	public final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	// flat ground: stone below 60, dirt to 63, grass at 64, air above; a block once looked at is kept
	public Block getBlockAt(int x, int y, int z)
	{
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key))
		{
			Material ground = y < 60 ? Material.STONE : y < 64 ? Material.DIRT : y == 64 ? Material.GRASS : Material.AIR;
			blocks.put(key, new Block(new Location(this, x, y, z), ground));
		}
		return blocks.get(key);
	}

	public <T extends Entity> T spawn(Location location, Class<T> type)
	{
		try
		{
			T entity = type.getConstructor(Location.class).newInstance(location);
			entities.add(entity);
			return entity;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
}
