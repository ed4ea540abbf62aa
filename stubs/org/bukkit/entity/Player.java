// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender
{
	public final List<String> messages = new ArrayList<String>();
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private int level;

	public Player(String name, Location location)
	{
		super(location);
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public ItemStack getItemInHand()
	{
		// Always slot 0 here; Bukkit returns whichever hotbar slot the player has selected.
		return inventory.getItemInHand();
	}

	public Location getEyeLocation()
	{
		return getLocation().add(0, 1.62, 0);
	}

	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
