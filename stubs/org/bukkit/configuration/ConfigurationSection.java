// Stand-in for Bukkit's configuration: nested maps walked by dotted paths such as Fuel.Coalite.Recipe.C.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values)
	{
		this.values = values;
	}

	public Map<String, Object> getValues()
	{
		return values;
	}

	@SuppressWarnings("unchecked")
	private Object get(String path)
	{
		Object value = values;
		for(String key : path.split("\\."))
		{
			if(!(value instanceof Map)) return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	public boolean contains(String path)
	{
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path)
	{
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	/** The keys of this section alone; nested keys are not listed. */
	public Set<String> getKeys(boolean deep)
	{
		return values.keySet();
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++)
		{
			if(!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored here, where Bukkit's set removes the key.
		section.put(keys[keys.length - 1], value);
	}
}
