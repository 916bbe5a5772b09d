// Stand-in for Bukkit's ShapedRecipe: a result, up to three shape rows and the material of each letter.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe
{
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, Material> ingredients = new LinkedHashMap<Character, Material>();

	public ShapedRecipe(ItemStack result)
	{
		this.result = result;
	}

	public ShapedRecipe shape(String... shape)
	{
		// Only the row count is checked; Bukkit also requires equal-length rows of one to three
		// characters.
		if(shape.length < 1 || shape.length > 3) throw new IllegalArgumentException("A shape has one to three rows, not " + shape.length);
		rows = shape.clone();
		return this;
	}

	public String[] getShape()
	{
		return rows.clone();
	}

	public ShapedRecipe setIngredient(char key, Material ingredient)
	{
		if(String.join("", rows).indexOf(key) < 0) throw new IllegalArgumentException("No shape row holds the letter " + key);
		ingredients.put(key, ingredient);
		return this;
	}

	public Map<Character, Material> getIngredientMap()
	{
		return ingredients;
	}

	public ItemStack getResult()
	{
		return result;
	}
}
