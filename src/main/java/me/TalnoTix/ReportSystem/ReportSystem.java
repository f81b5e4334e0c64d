/*
 * Plugin entry point that, on enable, publishes itself in the static m, creates the Report objects
 * whose fields read m, wires them to events and to /report and /reports, and saves the default
 * config.
 */
package me.TalnoTix.ReportSystem;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ReportSystem extends JavaPlugin {
	
	public static ReportSystem m;
	
	public void onEnable(){
		
		m = this;
		
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new Report(), this);
		getCommand("report").setExecutor(new Report());
		getCommand("reports").setExecutor(new Report());
		loadConfig();
		System.out.println("[ReportSystem] ReportSystem by ExampleDev wurde erfolgreich geladen und aktiviert");
		
	}
	
	public void onDisable(){
		System.out.println("[MultiWorlds] ReportSystem by ExampleDev erfolgreich deaktiviert");
		
	}
	
	public static ReportSystem getInstance(){
		return m;
	}
	
	public void loadConfig(){
		// copyDefaults followed by saveConfig writes any keys missing from config.yml from the
		// plugin's bundled defaults.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

}
