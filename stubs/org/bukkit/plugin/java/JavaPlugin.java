// Stand-in for Bukkit's JavaPlugin: a plugin loaded by the stand-in server, with config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	private Server server;
	private File dataFolder;
	private ConfigurationSection config;

	/** Called by the server that loads this plugin. */
	public final void init(Server server, File dataFolder)
	{
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public PluginCommand getCommand(String name)
	{
		return server.getCommand(name);
	}

	public ConfigurationSection getConfig()
	{
		if(config == null) reloadConfig();
		return config;
	}

	public void reloadConfig()
	{
		Map<String, Object> values = null;
		File file = new File(dataFolder, "config.yml");
		if(file.exists())
		{
			try(InputStream in = new FileInputStream(file))
			{
				values = new Yaml().load(in);
			}catch(IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		// No defaults are taken from a bundled config.yml here, unlike Bukkit's reloadConfig.
		config = new ConfigurationSection(values == null ? new LinkedHashMap<String, Object>() : values);
	}

	public void saveConfig()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dataFolder.mkdirs();
		try(Writer out = new FileWriter(new File(dataFolder, "config.yml"), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(getConfig().getValues(), out);
		}catch(IOException e)
		{
			// A failed write throws here, while Bukkit's saveConfig logs it.
			throw new UncheckedIOException(e);
		}
	}
}
