// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit;

public enum Material
{
	/**
	 * Only these constants exist, far fewer than Bukkit's Material, so valueOf throws on any other
	 * name.
	 */
	AIR(0, 0), STONE(1, 0), GRASS(2, 0), DIRT(3, 0), COBBLESTONE(4, 0), LONG_GRASS(31, 0), MOSSY_COBBLESTONE(48, 0),
	CROPS(59, 0), SOIL(60, 0), IRON_SPADE(256, 250), IRON_SWORD(267, 250), WOOD_SWORD(268, 59), STONE_SWORD(272, 131),
	DIAMOND_SWORD(276, 1561), DIAMOND_PICKAXE(278, 1561), SEEDS(295, 0), IRON_CHESTPLATE(307, 240), FLINT(318, 0),
	REDSTONE(331, 0), GLOWSTONE_DUST(348, 0), SUGAR(353, 0), GOLD_NUGGET(371, 0), POTION(373, 0), SPECKLED_MELON(382, 0),
	EXP_BOTTLE(384, 0);

	private final int id;
	private final short maxDurability;

	Material(int id, int maxDurability)
	{
		this.id = id;
		this.maxDurability = (short) maxDurability;
	}

	public int getId()
	{
		return id;
	}

	public short getMaxDurability()
	{
		return maxDurability;
	}

	public static Material getMaterial(int id)
	{
		for (Material material : values())
		{
			if (material.id == id)
			{
				return material;
			}
		}
		return null;
	}
}
