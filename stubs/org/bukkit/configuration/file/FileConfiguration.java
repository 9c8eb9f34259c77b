// Stand-in for the Spigot server and API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys of a YAML file; a missing or mistyped key gives 0, null, false or an empty list.
 */
public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(InputStream in) {
		Map<String, Object> read = new Yaml().load(in);
		values = read != null ? read : new HashMap<>();
	}

	public Options options() {
		return new Options();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value != null ? value.toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (values.get(path) instanceof List) {
			for (Object value : (List<?>) values.get(path)) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public static class Options {

		/**
		 * No defaults are copied here.
		 */
		public boolean copyDefaults() {
			return false;
		}
	}
}
