package cyrerio.utils;

import java.util.Objects;

import org.bukkit.inventory.ItemMeta;
import org.bukkit.inventory.ItemStack;

/**
 * Compares items the way fuels are recognised: by material, display name and lore, not by amount.
 */
public class ItemUtils
{
	/**
	 * Checks if two items have the same material, display name and lore.
	 * @param item - The first item.
	 * @param other - The second item.
	 * @return boolean - Whether the items are equal; false when either is null.
	 */
	public static boolean isEqual(ItemStack item, ItemStack other)
	{
		if(item == null || other == null) return false;
		if(item.getType() != other.getType()) return false;
		ItemMeta meta = item.getItemMeta();
		ItemMeta otherMeta = other.getItemMeta();
		return Objects.equals(meta.getDisplayName(), otherMeta.getDisplayName()) && Objects.equals(meta.getLore(), otherMeta.getLore());
	}
}
