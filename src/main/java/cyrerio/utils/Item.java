package cyrerio.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemMeta;
import org.bukkit.inventory.ItemStack;

/**
 * Builds an item of a material with a display name and lore, as the result of a fuel's recipe.
 */
public class Item
{
	/**
	 * {@link #item} is of type {@link ItemStack}.
	 * 
	 * The item being built.
	 */
	private ItemStack item;
	
	/**
	 * Constructor for an {@link Item}.
	 * @param displayName - The display name of the item.
	 * @param material - The material of the item.
	 */
	public Item(String displayName, Material material)
	{
		item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(displayName);
		item.setItemMeta(meta);
	}
	
	/**
	 * Sets the lore of the item.
	 * @param lore - The lines of the lore.
	 * @return {@link Item} - This item.
	 */
	public Item setLore(List<String> lore)
	{
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
		return this;
	}
	
	/**
	 * Gets the item that has been built.
	 * @return {@link ItemStack} - The item.
	 */
	public ItemStack getItem()
	{
		return item;
	}
}
