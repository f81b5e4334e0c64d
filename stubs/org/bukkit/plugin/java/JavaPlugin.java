// Stand-in for the Bukkit API's plug-in base class: its plugin.yml commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	@SuppressWarnings("unchecked")
	public JavaPlugin(){
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for(Map.Entry<String, Map<String, Object>> command : declared.entrySet()){
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	/**
	 * Exact, case-sensitive lookup with no aliases; Bukkit lowercases the name and checks aliases.
	 */
	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public FileConfiguration getConfig(){
		try{
			if(config == null){
				config = new FileConfiguration(configFile(), getClass().getResourceAsStream("/config.yml"));
			}
			return config;
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Throws on a write failure; Bukkit only logs it.
	 */
	public void saveConfig(){
		try{
			getConfig().save(configFile());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	private File configFile(){
		return new File("plugins/" + description.get("name") + "/config.yml");
	}
}
