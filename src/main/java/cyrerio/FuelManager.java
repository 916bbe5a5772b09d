package cyrerio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cyrerio.utils.Item;
import cyrerio.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class FuelManager
{
	/**
	 * {@link #fuels} is of type {@link List}<{@link Fuel}>.
	 * 
	 * Contains all the fuels that are loaded.
	 */
	private List<Fuel> fuels = new ArrayList<Fuel>();
	/**
	 * {@link #instance} is of type {@link Main}
	 * 
	 * Makes things easier to access Main.
	 */
	private Main instance;
	
	/**
	 * Constructor for a {@link FuelManager}.
	 * @param instance - Provides access to Main.
	 */
	public FuelManager(Main instance)
	{
		this.instance = instance;
		loadFuels();
	}
	
	/**
	 * Gets a list of all the loaded fuels.
	 * @return {@link List}<{@link Fuel}> - All the loaded fuels.
	 */
	public List<Fuel> getFuels()
	{
		return fuels;
	}
	
	/**
	 * Checks if the item is a fuel that is loaded.
	 * @param item - The item supposed to be a fuel.
	 * @return boolean - Whether the item is a fuel.
	 */
	public boolean isAFuel(ItemStack item)
	{
		for(Fuel fuel : fuels)
		{
			// The first loaded fuel whose recipe result matches wins.
			if(ItemUtils.isEqual(item, fuel.getRecipe().getResult())) return true;
		}
		
		return false;
	}
	
	/**
	 * Gets the fuel that is the matching that item that is provided.
	 * @param item - The item we need to find a fuel for.
	 * @return {@link Fuel} - The fuel related to the item.
	 */
	public Fuel getFuel(ItemStack item)
	{
		// Returns null when no loaded fuel matches, so callers must check the result.
		for(Fuel fuel : fuels)
		{
			if(ItemUtils.isEqual(item, fuel.getRecipe().getResult())) return fuel;
		}
		
		return null;
	}
	
	/**
	 * Checks if the fuel is complete (has a name, a non zero burn time and a recipe).
	 * @param fuel - The fuel supposed to be complete.
	 * @return boolean - Whether the fuel has been configured properly.
	 */
	public boolean isFuelComplete(Fuel fuel)
	{
		if(fuel.getName() == null) return false;
		// Only zero is rejected here; negative burn times pass.
		if(fuel.getBurnTime() == 0) return false;
		if(fuel.getRecipe() == null) return false;
		return true;
	}
	
	/**
	 * Loads all the fuels configured in the config. If a fuel has not been configured correctly it will not be loaded.
	 */
	@SuppressWarnings("deprecation")
	public void loadFuels()
	{
		// Without a Fuel section nothing is loaded and the list stays empty.
		if(!instance.getConfig().contains("Fuel")) return;
		for(String name : instance.getConfig().getConfigurationSection("Fuel").getKeys(false))
		{
			String path = "Fuel." + name;
			int burnTime = 0;
			
			// Entries without BurnTime or Recipe are skipped with no message.
			if(instance.getConfig().contains(path + ".BurnTime"))
			{
				burnTime = instance.getConfig().getInt(path + ".BurnTime");
				
				ShapedRecipe recipe = null;
				
				if(instance.getConfig().contains(path + ".Recipe"))
				{
					String shape1 = null;
					String shape2 = null;
					String shape3 = null;
					
					Material endMaterial = null;
					
					HashMap<String, Material> materials = new HashMap<String, Material>();
					
					// A missing shape row or Material skips this fuel before any recipe is
					// registered.
					if(instance.getConfig().contains(path + ".RecipeShape1"))
					{
						shape1 = instance.getConfig().getString(path + ".RecipeShape1");
					}else continue;
					
					if(instance.getConfig().contains(path + ".RecipeShape2"))
					{
						shape2 = instance.getConfig().getString(path + ".RecipeShape2");
					}else continue;
					
					if(instance.getConfig().contains(path + ".RecipeShape3"))
					{
						shape3 = instance.getConfig().getString(path + ".RecipeShape3");
					}else continue;
					
					if(instance.getConfig().contains(path + ".Material"))
					{
						endMaterial = Material.getMaterial(instance.getConfig().getString(path + ".Material"));
					}else continue;
					
					for(String key : instance.getConfig().getConfigurationSection(path + ".Recipe").getKeys(false))
					{
						// Each key under Recipe is a letter in the shape rows; only its first
						// character is used below.
						materials.put(key, Material.getMaterial(instance.getConfig().getString(path + ".Recipe." + key)));
					}
					
					// The result item gets a grey name and lore, e.g. burnTime 200 gives the lore
					// line "200 burning time.".
					recipe = new ShapedRecipe(new Item("§7" + name, endMaterial).setLore(Arrays.asList("§f" + burnTime + " burning time.")).getItem());
					
					recipe.shape(shape1, shape2, shape3);
					
					for(String letter : materials.keySet())
					{
						// AIR entries and letters that no shape row holds are not set as
						// ingredients, so AIR letters stay empty in the grid.
						if(materials.get(letter) != Material.AIR && (shape1 + shape2 + shape3).indexOf(letter.charAt(0)) >= 0)
						{
							recipe.setIngredient(letter.charAt(0), materials.get(letter));
						}
					}
					
					// The recipe is added to the server before isFuelComplete runs, so a fuel that
					// fails the check still has its recipe added but is not kept in the list.
					instance.getServer().addRecipe(recipe);
					
					Fuel fuel = new Fuel(name, burnTime, recipe);
					
					if(isFuelComplete(fuel))
					{
						fuels.add(fuel);
					}
				}
			}
		}
	}
	
	/**
	 * Sets a fuel with the specific things and then saves the config.
	 * @param name - The name of the fuel.
	 * @param burnTime - The burning time of the fuel.
	 * @param endMaterial - The result material of crafting the fuel.
	 * @param shapes - The shape of the crafting recipe (always has 3 parts).
	 * @param materials - The letter associated with the material used in the crafting recipe.
	 */
	public void setFuel(String name, int burnTime, Material endMaterial, String[] shapes, HashMap<String, Material> materials)
	{
		// Only the config is written here; the fuel list and server recipes change only when
		// loadFuels runs again. The shapes array needs at least three entries.
		instance.getConfig().set("Fuel." + name + ".BurnTime", burnTime);
		instance.getConfig().set("Fuel." + name + ".Material", endMaterial.name());
		instance.getConfig().set("Fuel." + name + ".RecipeShape1", shapes[0]);
		instance.getConfig().set("Fuel." + name + ".RecipeShape2", shapes[1]);
		instance.getConfig().set("Fuel." + name + ".RecipeShape3", shapes[2]);
		for(String letter : materials.keySet())
		{
			instance.getConfig().set("Fuel." + name + ".Recipe." + letter, materials.get(letter).name());
		}
		
		// Save, then reload, so that getConfig matches the file on disk.
		instance.saveConfig();
		instance.reloadConfig();
	}
}
