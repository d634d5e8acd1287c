// Stand-in for Bukkit's PluginManager: plug-ins, listeners and commands.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void addCommand(String name, JavaPlugin plugin) {
		commands.put(name.toLowerCase(), plugin);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	/**
	 * Never calls onDisable, unlike Bukkit; only listeners and commands go.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		listeners.values().removeIf(plugin::equals);
		commands.values().removeIf(plugin::equals);
	}

	/**
	 * Handler exceptions propagate here; Bukkit logs them and continues.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : new ArrayList<>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void dispatchCommand(CommandSender sender, String name, String[] args) {
		JavaPlugin plugin = commands.get(name.toLowerCase());
		if (plugin == null) {
			System.out.println("Unknown command: /" + name);
		} else {
			// A false return shows no usage, unlike Bukkit.
			plugin.onCommand(sender, new Command(name), name, args);
		}
	}
}
