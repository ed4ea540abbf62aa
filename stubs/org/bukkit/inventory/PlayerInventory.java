// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.inventory;

public class PlayerInventory
{
	private final ItemStack[] contents = new ItemStack[36];
	// boots, leggings, chestplate, helmet (slots 36-39)
	private final ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents()
	{
		return contents;
	}

	public ItemStack[] getArmorContents()
	{
		return armor;
	}

	/**
	 * Always slot 0 here; Bukkit returns the held slot.
	 */
	public ItemStack getItemInHand()
	{
		return contents[0];
	}

	public ItemStack getHelmet()
	{
		return armor[3];
	}

	public ItemStack getChestplate()
	{
		return armor[2];
	}

	public ItemStack getLeggings()
	{
		return armor[1];
	}

	public ItemStack getBoots()
	{
		return armor[0];
	}
}
