/*
 * Drives the plugin end to end: each test writes plugins/Fuel/config.yml in a fresh temporary
 * folder, builds a Server on it and loads the plugin that plugin.yml names. fuelManager is still
 * null straight after loading and is only read after two ticks. Recipes are checked by their index
 * in the server's list, so the tests rely on recipes being added in config order. A reload clears
 * the recipes and loads a new Main, which reads config.yml again.
 */
package cyrerio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import cyrerio.utils.Item;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plugin as the stand-in server loads it from plugin.yml, with config.yml in a temporary server folder.
 */
class FuelPluginTest
{
	/**
	 * Both prefixes hold Minecraft § colour codes, and replies are compared with the codes left
	 * in.
	 */
	private static final String INFO = "§cCyreRio: §f";
	private static final String ERROR = "§cError: §f";
	/**
	 * Sent as a second message only when the sender is refused or gives no arguments or five;
	 * every other error comes alone.
	 */
	private static final String USAGE = "/fuel <start:finish:help:set> <name:burntime:recipe:letter> <shape1:shape2:shape3:material> <value>";
	/**
	 * Unburnt has no BurnTime, and the enabling test expects only Coalite and Blazite to load from
	 * this config.
	 */
	private static final String FUELS = """
			Fuel:
			  Coalite: {BurnTime: 3200, Material: COAL, RecipeShape1: CCC, RecipeShape2: CSC, RecipeShape3: CCC, Recipe: {C: COAL, S: STICK}}
			  Blazite: {BurnTime: 2400, Material: BLAZE_POWDER, RecipeShape1: ' B ', RecipeShape2: BRB, RecipeShape3: ' B ', Recipe: {B: BLAZE_ROD, R: REDSTONE}}
			  Unburnt: {Material: PAPER, RecipeShape1: PPP, RecipeShape2: PPP, RecipeShape3: PPP, Recipe: {P: PAPER}}
			""";
	
	@TempDir
	File folder;
	
	private Server server;
	
	private File configFile()
	{
		// Matches the data folder the server gives the plugin, folder/plugins/ plus the name in
		// plugin.yml, so it takes that name to be Fuel.
		return new File(folder, "plugins/Fuel/config.yml");
	}
	
	private void writeConfig(String config) throws IOException
	{
		configFile().getParentFile().mkdirs();
		Files.writeString(configFile().toPath(), config);
	}
	
	/** Loads the plugin on a new server with that config.yml and runs the two ticks of onEnable. */
	private Main start(String config) throws Exception
	{
		writeConfig(config);
		server = new Server(folder);
		Main main = (Main) server.load();
		// onEnable itself leaves fuelManager unset; it is filled only by work that runs in the
		// ticks that follow.
		assertNull(main.fuelManager);
		server.tick(2);
		return main;
	}
	
	/** Types a command; returns the messages it answers with, one a line. */
	private String say(CommandSender sender, String command)
	{
		sender.getMessages().clear();
		server.dispatchCommand(sender, command);
		// Joining with line breaks lets an error and the usage line sent after it be checked as
		// one string.
		return String.join("\n", sender.getMessages());
	}
	
	private static void assertRecipe(ShapedRecipe recipe, Material material, String name, int burnTime, String[] shape, Map<Character, Material> ingredients)
	{
		assertEquals(material, recipe.getResult().getType());
		// The result is named with §7 before the fuel's name and has one lore line, for example
		// "§f3200 burning time." for a burn time of 3200.
		assertEquals("§7" + name, recipe.getResult().getItemMeta().getDisplayName());
		assertEquals(List.of("§f" + burnTime + " burning time."), recipe.getResult().getItemMeta().getLore());
		assertArrayEquals(shape, recipe.getShape());
		assertEquals(ingredients, recipe.getIngredientMap());
	}
	
	private static List<String> names(Main main)
	{
		return main.fuelManager.getFuels().stream().map(Fuel::getName).toList();
	}
	
	@Test
	void enablingLoadsTheFuelsAndAddsTheirRecipes() throws Exception
	{
		Main main = start(FUELS);
		
		assertEquals(List.of("Coalite", "Blazite"), names(main));
		assertEquals(2, server.getRecipes().size());
		assertRecipe(server.getRecipes().get(0), Material.COAL, "Coalite", 3200, new String[] {"CCC", "CSC", "CCC"}, Map.of('C', Material.COAL, 'S', Material.STICK));
		assertRecipe(server.getRecipes().get(1), Material.BLAZE_POWDER, "Blazite", 2400, new String[] {" B ", "BRB", " B "}, Map.of('B', Material.BLAZE_ROD, 'R', Material.REDSTONE));
	}
	
	@Test
	void helpAnswersWithTheUsageLine() throws Exception
	{
		start("");
		
		assertEquals(INFO + USAGE, say(new Player("Steve", true), "fuel help"));
	}
	
	@Test
	void aPlayerSetsUpAFuelThatLoadsAfterAReload() throws Exception
	{
		start("");
		Player player = new Player("Steve", true);
		// Letters and materials are typed in lower case and the shape rows out of order; the saved
		// config below shows them in upper case.
		for(String command : new String[] {"fuel start", "fuel set name Coalite", "fuel set burntime 3200", "fuel set c coal", "fuel set s stick",
			"fuel set recipe shape2 csc", "fuel set recipe shape1 ccc", "fuel set recipe shape3 ccc", "fuel set recipe material coal"})
		{
			say(player, command);
		}
		
		// Finishing saves the fuel to config.yml; the reload below is what turns it into a recipe.
		assertEquals(INFO + "Fuel created, it will take effect after a reload.", say(player, "fuel finish"));
		try(Reader reader = Files.newBufferedReader(configFile().toPath()))
		{
			Map<String, Object> entry = Map.of("BurnTime", 3200, "Material", "COAL", "RecipeShape1", "CCC", "RecipeShape2", "CSC", "RecipeShape3", "CCC",
				"Recipe", Map.of("C", "COAL", "S", "STICK"));
			// BurnTime is saved as a number, and the letters and materials as upper-case text.
			assertEquals(Map.of("Fuel", Map.of("Coalite", entry)), new Yaml().load(reader));
		}
		
		Main reloaded = (Main) server.reload();
		server.tick(2);
		assertEquals(List.of("Coalite"), names(reloaded));
		assertRecipe(server.getRecipes().get(0), Material.COAL, "Coalite", 3200, new String[] {"CCC", "CSC", "CCC"}, Map.of('C', Material.COAL, 'S', Material.STICK));
	}
	
	@Test
	void aFuelBurnsForItsTimeAndOtherItemsKeepTheServers() throws Exception
	{
		start(FUELS);
		
		// Index 0 is Coalite, whose result burns for its 3200; plain coal keeps the server's 1600.
		assertEquals(3200, server.burn(server.getRecipes().get(0).getResult()));
		assertEquals(Server.BURN_TIME, server.burn(new ItemStack(Material.COAL)));
		// Same material and name but no lore, and it is still not taken for Coalite, so the match
		// needs the lore too.
		assertEquals(Server.BURN_TIME, server.burn(new Item("§7Coalite", Material.COAL).getItem()));
	}
	
	@Test
	void theConsoleAndPlayersWithoutPermissionAreRefused() throws Exception
	{
		start("");
		
		assertEquals(ERROR + "The console cannot run this command.\n" + USAGE, say(new CommandSender("CONSOLE"), "fuel start"));
		// A player who is not op is refused, because this Player answers hasPermission with its op
		// flag.
		assertEquals(ERROR + "You do not have permission to run this command.\n" + USAGE, say(new Player("Alex", false), "fuel start"));
	}
	
	@Test
	void wrongArgumentsAreRefused() throws Exception
	{
		start("");
		Player player = new Player("Steve", true);
		
		// No arguments and five arguments are both refused by count, with the usage line.
		assertEquals(ERROR + "Incorrect amount of arguments.\n" + USAGE, say(player, "fuel"));
		assertEquals(ERROR + "Incorrect amount of arguments.\n" + USAGE, say(player, "fuel set recipe shape1 ccc c"));
		assertEquals(ERROR + "Incorrect arguments.", say(player, "fuel begin"));
		// Each of these needs a fuel in progress, and that check comes before the argument count,
		// as fuel set name shows.
		for(String command : new String[] {"fuel finish", "fuel set name", "fuel set name Coalite", "fuel set recipe material coal"})
		{
			assertEquals(ERROR + "You have not started creation of a fuel yet.", say(player, command));
		}
		
		say(player, "fuel start");
		// After start the same command fails on its count, now without the usage line.
		assertEquals(ERROR + "Incorrect amount of arguments.", say(player, "fuel set name"));
		assertEquals(ERROR + "Incorrect arguments.", say(player, "fuel put name Coalite"));
		assertEquals(ERROR + "Incorrect arguments.", say(player, "fuel set recipe shape4 ccc"));
		assertEquals(ERROR + "You must only use numbers.", say(player, "fuel set burntime ten"));
		// DIAMOND is not one of the server's Material values, so it is unknown both as an
		// ingredient and as the result.
		assertEquals(ERROR + "That material does not exist.", say(player, "fuel set c diamond"));
		assertEquals(ERROR + "That material does not exist.", say(player, "fuel set recipe material diamond"));
	}
	
	@Test
	void finishKeepsAnUnfinishedFuelUntilItIsComplete() throws Exception
	{
		Main main = start("");
		Player player = new Player("Steve", true);
		String unfinished = ERROR + "You have not finished creation of the fuel.";
		for(String command : new String[] {"fuel start", "fuel set name Coalite", "fuel set c coal", "fuel set s stick", "fuel set x paper"})
		{
			say(player, command);
		}
		
		// Burn time, all three shapes and the result material are still missing.
		assertEquals(unfinished, say(player, "fuel finish"));
		say(player, "fuel set recipe material coal");
		assertEquals(unfinished, say(player, "fuel finish"));
		say(player, "fuel set recipe shape3 sss");
		say(player, "fuel set recipe shape1 ccc");
		say(player, "fuel set burntime 3200");
		assertEquals(unfinished, say(player, "fuel finish"));
		say(player, "fuel set recipe shape2 csc");
		// A burn time of 0 counts as unset, so finishing fails again.
		say(player, "fuel set burntime 0");
		assertEquals(unfinished, say(player, "fuel finish"));
		say(player, "fuel set burntime 3200");
		assertEquals(INFO + "Fuel created, it will take effect after a reload.", say(player, "fuel finish"));
		// Rows are saved in upper case under their own numbers, whatever order they were typed in.
		assertEquals(List.of("CCC", "CSC", "SSS"), List.of(main.getConfig().getString("Fuel.Coalite.RecipeShape1"),
			main.getConfig().getString("Fuel.Coalite.RecipeShape2"), main.getConfig().getString("Fuel.Coalite.RecipeShape3")));
		
		main = (Main) server.reload();
		server.tick(2);
		assertEquals(List.of("Coalite"), names(main));
		// The X letter set to paper is left out of the recipe, since no row holds it.
		assertEquals(Map.of('C', Material.COAL, 'S', Material.STICK), server.getRecipes().get(0).getIngredientMap());
	}
	
	@Test
	void loadingSkipsEntriesWithoutRecipeShapeOrMaterial() throws Exception
	{
		// NoRecipe lacks Recipe, NoShape lacks RecipeShape3 and NoMaterial lacks Material; Airy
		// has every key and maps A to AIR.
		Main main = start("""
				Fuel:
				  NoRecipe: {BurnTime: 100, Material: COAL, RecipeShape1: C, RecipeShape2: C, RecipeShape3: C}
				  NoShape: {BurnTime: 100, Material: COAL, RecipeShape1: C, RecipeShape2: C, Recipe: {C: COAL}}
				  NoMaterial: {BurnTime: 100, RecipeShape1: C, RecipeShape2: C, RecipeShape3: C, Recipe: {C: COAL}}
				  Airy: {BurnTime: 100, Material: COAL, RecipeShape1: CAC, RecipeShape2: CAC, RecipeShape3: CAC, Recipe: {C: COAL, A: AIR}}
				""");
		
		assertEquals(List.of("Airy"), names(main));
		assertEquals(1, server.getRecipes().size());
		// The letter mapped to AIR is not among the ingredients.
		assertEquals(Map.of('C', Material.COAL), server.getRecipes().get(0).getIngredientMap());
		
		// A config without a Fuel section loads no fuels and raises nothing.
		writeConfig("Other: 1\n");
		main = (Main) server.reload();
		server.tick(2);
		assertEquals(List.of(), names(main));
	}
}
