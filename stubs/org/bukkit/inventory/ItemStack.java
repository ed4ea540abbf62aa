// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack
{
	private final Material type;
	private final int amount;
	private short durability;
	private final Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public Material getType()
	{
		return type;
	}

	public int getTypeId()
	{
		return type.getId();
	}

	public int getAmount()
	{
		return amount;
	}

	public short getDurability()
	{
		return durability;
	}

	public void setDurability(short durability)
	{
		this.durability = durability;
	}

	public Map<Enchantment, Integer> getEnchantments()
	{
		return enchantments;
	}

	public void addEnchantment(Enchantment enchantment, int level)
	{
		// Accepts any level and item, while Bukkit's addEnchantment throws
		// IllegalArgumentException when either is not allowed.
		enchantments.put(enchantment, level);
	}

	public String toString()
	{
		return type + " x" + amount + " durability " + durability + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
