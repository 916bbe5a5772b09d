// Stand-in for Bukkit's Material: a short list of items and blocks to make recipes from.
package org.bukkit;

public enum Material
{
	AIR, COAL, CHARCOAL, COAL_BLOCK, STICK, REDSTONE, BLAZE_ROD, BLAZE_POWDER, LAVA_BUCKET, PAPER, OAK_PLANKS, IRON_INGOT, GUNPOWDER;

	public static Material getMaterial(String name)
	{
		for(Material material : values())
		{
			if(material.name().equals(name)) return material;
		}
		return null;
	}
}
