// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockGrowEvent extends Event
{
	private final Block block;

	public BlockGrowEvent(Block block)
	{
		this.block = block;
	}

	public Block getBlock()
	{
		return block;
	}
}
