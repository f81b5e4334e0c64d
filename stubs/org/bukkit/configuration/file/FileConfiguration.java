// Stand-in for the Bukkit API's YAML configuration: the values of a file over the bundled defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		Map<String, Object> read = null;
		if(file.isFile()){
			try(InputStream in = new FileInputStream(file)){
				read = new Yaml().load(in);
			}
		}
		values = read == null ? new LinkedHashMap<>() : read;
		this.defaults = new Yaml().load(defaults);
	}

	public FileConfiguration options(){
		return this;
	}

	public void copyDefaults(boolean copyDefaults){
		this.copyDefaults = copyDefaults;
	}

	private Object get(String path){
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object node, String path){
		for(String key : path.split("\\.")){
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path){
		// A path with no value gives null in this stub, unlike Bukkit, which returns an empty
		// list; a value that is not a list fails the cast here instead of giving an empty list.
		return (List<String>) get(path);
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}

	public void save(File file) throws IOException {
		if(copyDefaults){
			merge(values, defaults);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from){
		for(Map.Entry<String, Object> entry : from.entrySet()){
			Object have = into.get(entry.getKey());
			if(have instanceof Map && entry.getValue() instanceof Map){
				merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
			}else if(have == null){
				into.put(entry.getKey(), entry.getValue());
			}
		}
	}
}
