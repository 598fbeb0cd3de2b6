package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for a plug-in's description, read from its plugin.yml.
 */
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	/** yaml: plugin.yml as SnakeYAML reads it. */
	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** Each command's properties (description, aliases...) by command name. */
	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	/** Each permission's properties (default...) by node. */
	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Map<String, Map<String, Object>> section = (Map<String, Map<String, Object>>) yaml.get(key);
		return section == null ? Collections.<String, Map<String, Object>>emptyMap() : section;
	}
}
