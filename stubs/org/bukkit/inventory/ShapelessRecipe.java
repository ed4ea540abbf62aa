// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe
{
	private final ItemStack result;
	private final List<String> ingredients = new ArrayList<String>();

	public ShapelessRecipe(ItemStack result)
	{
		this.result = result;
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient)
	{
		return addIngredient(count, ingredient, 0);
	}

	public ShapelessRecipe addIngredient(int count, Material ingredient, int data)
	{
		// Any count is kept; Bukkit throws once the ingredients would exceed nine.
		ingredients.add(count + " " + ingredient + (data == 0 ? "" : ":" + data));
		return this;
	}

	public String toString()
	{
		return result + " from " + ingredients;
	}
}
