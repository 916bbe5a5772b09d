package cyrerio;

import cyrerio.commands.FuelSetupCommand;
import cyrerio.listeners.FurnaceBurn;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin
{
	/**
	 * {@link #instance} is of type {@link Main}.
	 * 
	 * Makes things easier to access Main.
	 */
	private static Main instance;
	
	/**
	 * {@link #fuelManager} is of type {@link FuelManager}
	 * 
	 * Manages the fuels loaded and setting the fuels.
	 */
	public FuelManager fuelManager;
	
	/**
	 * Enables the plugin.
	 * Registering events and commands and loading the fuels is delayed by 2 ticks.
	 */
	public void onEnable()
	{
		instance = this;
		
		// Listeners, commands and the FuelManager are created two ticks after enable; until then
		// fuelManager is null.
		new BukkitRunnable()
		{
			public void run()
			{
				registerListeners(new FurnaceBurn(instance));
				registerCommands();
				// The FuelManager constructor loads the fuels and adds their recipes to the
				// server.
				fuelManager = new FuelManager(instance);
			}
			
		}.runTaskLater(Main.getInstance(), 2L);
	}
	
	/**
	 * Registers the listeners.
	 * @param listeners - Any listener.
	 */
	private void registerListeners(Listener... listeners)
	{
		PluginManager pluginManager = this.getServer().getPluginManager();
		
		for(Listener listener : listeners)
		{
			pluginManager.registerEvents(listener, instance);
		}
	}
	
	/**
	 * Registers the commands.
	 */
	private void registerCommands()
	{
		getCommand("fuel").setExecutor(new FuelSetupCommand(instance));
	}
	
	/**
	 * Disables the plugin.
	 */
	public void onDisable()
	{
		// After disable, getInstance returns null.
		instance = null;
	}
	
	/**
	 * Gets the instance of Main.
	 * @return {@link Main} - Instance of Main.
	 */
	public static Main getInstance()
	{
		return instance;
	}
}
