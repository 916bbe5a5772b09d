package cyrerio.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import cyrerio.Fuel;
import cyrerio.Main;
import cyrerio.utils.Message;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Runs a setup session per player. start creates empty entries in all three maps under the
 * player's UUID, set fills them in, and finish writes the fuel to the config.
 */
public class FuelSetupCommand implements CommandExecutor
{
	/**
	 * {@link #fuels} is of type {@link HashMap}<{@link UUID}, {@link Fuel}>.
	 * 
	 * Contains the unfinished fuels for a player.
	 */
	private HashMap<UUID, Fuel> fuels;
	/**
	 * {@link #keys} is of type {@link HashMap}<{@link UUID}, {@link HashMap}<{@link String}, {@link Material}>>.
	 * 
	 * Contains the unfinished keys for a player.
	 */
	private HashMap<UUID, HashMap<String, Material>> keys;
	/**
	 * {@link #shapes} is of type {@link HashMap}<{@link UUID}, {@link List}<{@link String}>>.
	 * 
	 * Contains the unfinished shapes for a player.
	 */
	private HashMap<UUID, List<String>> shapes;
	/**
	 * {@link #instance} is of type {@link Main}.
	 * 
	 * Makes things easier to access Main.
	 */
	private Main instance;
	
	/**
	 * Constructor for a {@link FuelSetupCommand}.
	 * @param instance - Provides access to Main.
	 */
	public FuelSetupCommand(Main instance)
	{
		fuels = new HashMap<UUID, Fuel>();
		keys = new HashMap<UUID, HashMap<String, Material>>();
		shapes = new HashMap<UUID, List<String>>();
		this.instance = instance;
	}
	
	/**
	 * Runs the /fuel setup command.
	 */
	 @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	 {
		 // Only the label fuel is handled; any other label falls through and returns true.
		 if(commandLabel.equalsIgnoreCase("fuel"))
		 {
			 if(!(sender instanceof Player))
			 {
				 Message.privateMessage("Error", sender, "The console cannot run this command.");
				 return false;
			 }
			 
			 Player player = (Player) sender;
			 
			 if(!player.hasPermission("fuel.setup"))
			 {
				 Message.privateMessage("Error", player, "You do not have permission to run this command.");
				 return false;
			 }
			 
			 // One to four arguments are accepted, but two arguments are never a valid command.
			 if(args.length < 1 || args.length > 4)
			 {
				 Message.privateMessage("Error", player, "Incorrect amount of arguments.");
				 return false;
			 }
			 
			 if(args.length == 1)
			 {
				 if(args[0].equalsIgnoreCase("start"))
				 {
					 Message.privateMessage("CyreRio", player, "Starting creation of a new fuel.");
					 // Running start again throws away any unfinished fuel this player had.
					 fuels.put(player.getUniqueId(), new Fuel(null, 0, null));
					 keys.put(player.getUniqueId(), new HashMap<String, Material>());
					 shapes.put(player.getUniqueId(), new ArrayList<String>());
				 }else if(args[0].equalsIgnoreCase("finish"))
				 {
					 if(fuels.containsKey(player.getUniqueId()))
					 {
						 Fuel fuel = fuels.get(player.getUniqueId());
						 
						 // The material has to be set first, because setting it creates the recipe
						 // that the shape and ingredients are applied to, and so do all three shape rows.
						 if(fuel.getRecipe() != null && shapes.get(player.getUniqueId()).size() == 3 && !shapes.get(player.getUniqueId()).contains(null))
						 {
							 fuel.getRecipe().shape(shape(shapes.get(player.getUniqueId())));
							 
							 for(String letter : keys.get(player.getUniqueId()).keySet())
							 {
								 // A letter that no shape row holds is no ingredient.
								 if(String.join("", fuel.getRecipe().getShape()).contains(letter))
								 {
									 fuel.getRecipe().setIngredient(letter.charAt(0), keys.get(player.getUniqueId()).get(letter));
								 }
							 }
							 
							 // If the fuel is incomplete the session is kept, so the player can
							 // fill in the missing values and run finish again.
							 if(instance.fuelManager.isFuelComplete(fuel))
							 {
								 // The session is not cleared after saving. The new fuel only
								 // takes effect when FuelManager loads the config again.
								 instance.fuelManager.setFuel(fuel.getName(), fuel.getBurnTime(), fuel.getRecipe().getResult().getType(), fuel.getRecipe().getShape(), keys.get(player.getUniqueId()));
								 Message.privateMessage("CyreRio", player, "Fuel created, it will take effect after a reload.");
								 return true;
							 }
						 }
						 
						 Message.privateMessage("Error", player, "You have not finished creation of the fuel.");
					 }else
					 {
						 Message.privateMessage("Error", player, "You have not started creation of a fuel yet.");
					 }
				 }else if(args[0].equalsIgnoreCase("help"))
				 {
					 Message.privateMessage("CyreRio", player, "/fuel <start:finish:help:set> <name:burntime:recipe:letter> <shape1:shape2:shape3:material> <value>");
				 }else
				 {
					 Message.privateMessage("Error", player, "Incorrect arguments.");
				 }
			 }else if(args.length == 2)
			 {
				 if(fuels.containsKey(player.getUniqueId()))
				 {
					 Message.privateMessage("Error", player, "Incorrect amount of arguments.");
				 }else
				 {
					 Message.privateMessage("Error", player, "You have not started creation of a fuel yet.");
				 }
			 }else if(args.length == 3)
			 {
				if(fuels.containsKey(player.getUniqueId()))
				{
					if(args[0].equalsIgnoreCase("set"))
					{
						if(args[1].equalsIgnoreCase("name"))
						{
							String name = args[2];
							fuels.get(player.getUniqueId()).setName(name);
							Message.privateMessage("CyreRio", player, "Name set to " + name + ".");
						}else if(args[1].equalsIgnoreCase("burntime"))
						{
							try
							{
								// Non-numeric input is caught here. Zero is accepted, but the fuel
								// then fails the completeness check at finish.
								int burntime = Integer.parseInt(args[2]);
								fuels.get(player.getUniqueId()).setBurnTime(burntime);
								Message.privateMessage("CyreRio", player, "Burn time set to " + burntime + ".");
							}catch(Exception e)
							{
								Message.privateMessage("Error", player, "You must only use numbers.");
							}
						}else
						{
							// Any second argument other than name or burntime is treated as a
							// recipe letter, and only its first character, upper-cased, is kept.
							// For example, "set c coal" maps C to COAL.
							String letter = args[1].substring(0, 1).toUpperCase();
							
							Material material = Material.getMaterial(args[2].toUpperCase());
							
							if(material != null)
							{
								keys.get(player.getUniqueId()).put(letter, material);
								Message.privateMessage("CyreRio", player, "Letter " + letter + " set to material " + material.name() + ".");
							}else
							{
								Message.privateMessage("Error", player, "That material does not exist.");
							}
						}
					}else
					{
						Message.privateMessage("Error", player, "Incorrect arguments.");
					}
				}else
				{
					Message.privateMessage("Error", player, "You have not started creation of a fuel yet.");
				}
			 }else if(args.length == 4)
			 {
				if(fuels.containsKey(player.getUniqueId()))
				{
					if(args[0].equalsIgnoreCase("set"))
					{
						// Shape rows are upper-cased so they match the upper-cased letters stored
						// above.
						String row = args[3].toUpperCase();
						
						if(args[2].equalsIgnoreCase("shape1"))
						{
							// A row is appended when the list is too short, after null for each row
							// above it that is not set yet. For example, setting shape2 first on an
							// empty list stores it at index 1.
							if(shapes.get(player.getUniqueId()).size() >= 1)
							{
								shapes.get(player.getUniqueId()).set(0, row);
							}else
							{
								shapes.get(player.getUniqueId()).add(row);
							}
							
							Message.privateMessage("CyreRio", player, "Shape 1 set to " + row + ".");
						}else if(args[2].equalsIgnoreCase("shape2"))
						{
							if(shapes.get(player.getUniqueId()).size() >= 2)
							{
								shapes.get(player.getUniqueId()).set(1, row);
							}else
							{
								while(shapes.get(player.getUniqueId()).size() < 1) shapes.get(player.getUniqueId()).add(null);
								shapes.get(player.getUniqueId()).add(row);
							}
							
							Message.privateMessage("CyreRio", player, "Shape 2 set to " + row + ".");
						}else if(args[2].equalsIgnoreCase("shape3"))
						{
							if(shapes.get(player.getUniqueId()).size() >= 3)
							{
								shapes.get(player.getUniqueId()).set(2, row);
							}else
							{
								while(shapes.get(player.getUniqueId()).size() < 2) shapes.get(player.getUniqueId()).add(null);
								shapes.get(player.getUniqueId()).add(row);
							}
							
							Message.privateMessage("CyreRio", player, "Shape 3 set to " + row + ".");
						}else if(args[2].equalsIgnoreCase("material"))
						{
							Material material = Material.getMaterial(args[3].toUpperCase());
							
							if(material != null)
							{
								// Each material change replaces the recipe. Nothing is lost,
								// because the shape and ingredients are only applied at finish.
								fuels.get(player.getUniqueId()).setRecipe(new ShapedRecipe(new ItemStack(material)));
								Message.privateMessage("CyreRio", player, "Material set to " + material.name() + ".");
							}else
							{
								Message.privateMessage("Error", player, "That material does not exist.");
							}
						}else
						{
							Message.privateMessage("Error", player, "Incorrect arguments.");
						}
					}else
					{
						Message.privateMessage("Error", player, "Incorrect arguments.");
					}
				}else
				{
					Message.privateMessage("Error", player, "You have not started creation of a fuel yet.");
				}
			 }
		 }
		 
		 return true;
	 }
	 
	 /**
	  * Converts a list of shapes into a string array
	  * @param shapes - List of shapes
	  * @return String[] - Shapes in array form
	  */
	 private String[] shape(List<String> shapes)
	 {
		 // The list order becomes the recipe's row order, top row first.
		 return shapes.toArray(new String[shapes.size()]);
	 }
}
