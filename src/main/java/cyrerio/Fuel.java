package cyrerio;

import org.bukkit.inventory.ShapedRecipe;

/**
 * Plain holder for one fuel. FuelManager treats it as complete only with a non-null name, a
 * non-zero burn time and a non-null recipe.
 */
public class Fuel
{
	/**
	 * {@link #name} is of type {@link String}.
	 * 
	 * Name or id of the fuel.
	 */
	private String name;
	/**
	 * {@link #burnTime} is of type {@code int}.
	 * 
	 * The burning time of the fuel.
	 */
	private int burnTime;
	/**
	 * {@link #recipe} if of type {@link ShapedRecipe}.
	 * 
	 * The recipe to craft the fuel.
	 */
	private ShapedRecipe recipe;
	
	/**
	 * Constructor for a {@link Fuel}.
	 * @param name - Name or id of the fuel.
	 * @param burnTime - The burning time of the fuel.
	 * @param recipe - The recipe to craft the fuel.
	 */
	public Fuel(String name, int burnTime, ShapedRecipe recipe)
	{
		this.name = name;
		// Stored as given. Zero marks an unset burn time, which is how FuelSetupCommand starts a
		// new fuel.
		this.burnTime = burnTime;
		this.recipe = recipe;
	}
	
	/**
	 * Gets the name of the fuel.
	 * @return String - The name of the fuel.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Gets the burning time of the fuel.
	 * @return int - The burning time of the fuel.
	 */
	public int getBurnTime()
	{
		return burnTime;
	}
	
	/**
	 * Gets the recipe to craft the fuel.
	 * @return {@link ShapedRecipe} - The recipe to craft the fuel.
	 */
	public ShapedRecipe getRecipe()
	{
		return recipe;
	}
	
	/**
	 * Sets the name of the fuel.
	 * @param name - The name of the fuel.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * Sets the burn time of the fuel.
	 * @param burnTime - The burning time of the fuel.
	 */
	public void setBurnTime(int burnTime)
	{
		this.burnTime = burnTime;
	}
	
	/**
	 * Sets the recipe to craft the fuel.
	 * @param recipe - The recipe to craft the fuel.
	 */
	public void setRecipe(ShapedRecipe recipe)
	{
		// FuelManager matches items against this recipe's result, so replacing the recipe changes
		// which items count as this fuel.
		this.recipe = recipe;
	}
}
