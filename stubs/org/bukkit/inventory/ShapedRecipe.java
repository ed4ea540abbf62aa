// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe
{
	private final ItemStack result;
	private String[] shape;
	private final Map<Character, Material> ingredients = new LinkedHashMap<Character, Material>();

	public ShapedRecipe(ItemStack result)
	{
		this.result = result;
	}

	public ShapedRecipe shape(String... shape)
	{
		this.shape = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient)
	{
		// Keys are not checked against the shape, which Bukkit's setIngredient requires, throwing
		// otherwise.
		ingredients.put(key, ingredient);
		return this;
	}

	public String toString()
	{
		return result + " from " + Arrays.toString(shape) + " " + ingredients;
	}
}
