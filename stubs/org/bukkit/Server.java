// Stand-in for the Bukkit server: loads the plugin that plugin.yml names, keeps its recipes, commands and
// scheduled tasks, and delivers commands and events to it. Its main runs the plugin from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.FurnaceBurnEvent;
import org.bukkit.inventory.ItemMeta;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	/** The burn time that this server gives every item put into a furnace. */
	public static final int BURN_TIME = 1600;

	private record Task(JavaPlugin plugin, Runnable task, long tick)
	{
	}

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapedRecipe> recipes = new ArrayList<ShapedRecipe>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long ticks;
	private JavaPlugin plugin;

	/** A server whose plugins keep their data folders under folder/plugins. */
	public Server(File folder)
	{
		this.folder = folder;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public void addRecipe(ShapedRecipe recipe)
	{
		recipes.add(recipe);
	}

	public List<ShapedRecipe> getRecipes()
	{
		return recipes;
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name);
	}

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay)
	{
		tasks.add(new Task(plugin, task, ticks + delay));
	}

	/** Lets count ticks pass, running each task in the tick it was scheduled for. */
	public void tick(int count)
	{
		for(int i = 0; i < count; i++)
		{
			ticks++;
			for(Task task : new ArrayList<Task>(tasks))
			{
				if(task.tick() <= ticks && tasks.remove(task)) task.task().run();
			}
		}
	}

	/** Reads plugin.yml, creates its main class with its data folder and commands, and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws IOException, ReflectiveOperationException
	{
		Map<String, Object> description;
		try(InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		commands.clear();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		for(Map.Entry<String, Map<String, Object>> command : declared.entrySet())
		{
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** Disables the plugin: its listeners and tasks are dropped. */
	public void disable(JavaPlugin plugin)
	{
		plugin.onDisable();
		pluginManager.unregisterEvents(plugin);
		tasks.removeIf(task -> task.plugin() == plugin);
	}

	/** Disables the plugin, resets the recipes, and loads and enables the plugin anew. */
	public JavaPlugin reload() throws IOException, ReflectiveOperationException
	{
		disable(plugin);
		recipes.clear();
		return load();
	}

	/** Hands a typed command, without its slash, to the executor of the declared command it names. */
	public void dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command == null)
		{
			sender.sendMessage("Unknown command.");
			return;
		}
		try
		{
			CommandExecutor executor = command.getExecutor();
			if(executor == null || !executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
			{
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		}catch(RuntimeException e)
		{
			sender.sendMessage("An internal error occurred while performing this command: " + e);
		}
	}

	/** Puts the item into a furnace: returns the burn time that FurnaceBurnEvent ends with. */
	public int burn(ItemStack item)
	{
		FurnaceBurnEvent event = new FurnaceBurnEvent(item, BURN_TIME);
		pluginManager.callEvent(event);
		return event.getBurnTime();
	}

	/** The console: the working directory is the server's folder; see README for its lines. */
	public static void main(String[] args) throws IOException, ReflectiveOperationException
	{
		Server server = new Server(new File("."));
		server.load();
		server.tick(20);
		Player player = new Player("Player", true);
		CommandSender console = new CommandSender("CONSOLE");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			line = line.trim();
			System.out.println("> " + line);
			if(line.startsWith("/")) server.dispatchCommand(player, line.substring(1));
			else if(line.equals("op") || line.equals("deop"))
			{
				player.setOp(line.equals("op"));
				System.out.println(player.getName() + (line.equals("op") ? " is op." : " is no longer op."));
			}else if(line.equals("reload"))
			{
				server.reload();
				System.out.println("Reloaded.");
			}else if(line.equals("recipes")) server.printRecipes();
			else if(line.startsWith("burn ")) server.printBurn(line.substring(5).trim());
			else server.dispatchCommand(console, line);
			server.tick(20);
			for(CommandSender sender : List.of(player, console))
			{
				sender.getMessages().forEach(message -> System.out.println(sender.getName() + ": " + message.replaceAll("§.", "")));
				sender.getMessages().clear();
			}
		}
		server.disable(server.plugin);
	}

	private void printRecipes()
	{
		for(int i = 0; i < recipes.size(); i++)
		{
			ShapedRecipe recipe = recipes.get(i);
			ItemMeta meta = recipe.getResult().getItemMeta();
			String text = (i + 1) + ": " + recipe.getResult().getType() + " \"" + meta.getDisplayName() + "\" lore " + meta.getLore()
				+ " shape " + Arrays.toString(recipe.getShape()) + " ingredients " + recipe.getIngredientMap();
			System.out.println(text.replaceAll("§.", ""));
		}
	}

	private void printBurn(String name)
	{
		Material material = Material.getMaterial(name.toUpperCase());
		int number = name.matches("\\d{1,9}") ? Integer.parseInt(name) : 0;
		ItemStack item = number >= 1 && number <= recipes.size() ? recipes.get(number - 1).getResult() : material != null ? new ItemStack(material) : null;
		System.out.println(item == null ? "No such recipe or material: " + name : "Burn time: " + burn(item));
	}
}
