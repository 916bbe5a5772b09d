// Stand-in for Bukkit's ItemStack: a material with a display name and lore. getItemMeta hands out a copy, as on a server.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
	private final Material type;
	private final ItemMeta meta = new ItemMeta();

	public ItemStack(Material type)
	{
		this.type = type;
	}

	public Material getType()
	{
		return type;
	}

	public ItemMeta getItemMeta()
	{
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta.getDisplayName());
		copy.setLore(meta.getLore());
		return copy;
	}

	public void setItemMeta(ItemMeta itemMeta)
	{
		meta.setDisplayName(itemMeta.getDisplayName());
		meta.setLore(itemMeta.getLore());
	}
}
