// Stand-in for the Minecraft server's console: sets up the world "world", Vault's economy and permissions
// (left out with --no-vault) and the plug-in that plugin.yml names, then takes lines from standard input.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	public static void main(String[] args) throws Exception {
		World world = new World("world");
		PluginManager manager = Bukkit.getPluginManager();
		Economy economy = new Economy();
		Permission permission = new Permission();
		if (!Arrays.asList(args).contains("--no-vault")) {
			JavaPlugin vault = new JavaPlugin();
			vault.setName("Vault");
			manager.addPlugin(vault);
			Bukkit.getServer().getServicesManager().register(Economy.class, economy);
			Bukkit.getServer().getServicesManager().register(Permission.class, permission);
		}
		// Reads only main, name and commands from plugin.yml; Bukkit also reads depend, version
		// and more.
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.setName((String) description.get("name"));
		manager.addPlugin(plugin);
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			manager.addCommand((String) command, plugin);
		}
		// Calls onEnable directly, with no onLoad and no dependency check, both of which Bukkit
		// does first.
		plugin.onEnable();

		Map<String, CommandSender> players = new HashMap<>(Map.of("console", new CommandSender("console")));
		Map<String, Sign> signs = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split(" +", 3);
			String rest = word.length > 2 ? word[2] : "";
			Player player = word.length > 1 && players.get(word[1]) instanceof Player p ? p : null;
			switch (word[0]) {
				case "join" -> players.put(word[1], new Player(word[1], world));
				case "give" -> economy.depositPlayer(word[1], Double.parseDouble(rest));
				case "group" -> permission.playerAddGroup(null, word[1], rest);
				case "perm" -> player.addPermission(rest);
				case "item" -> player.getInventory().add(rest);
				case "move" -> {
					double[] xyz = Arrays.stream(rest.split(" +")).mapToDouble(Double::parseDouble).toArray();
					player.teleport(new Location(world, xyz[0], xyz[1], xyz[2]));
				}
				case "sign" -> {
					String[] lines = {rest, "", "", ""};
					manager.callEvent(new SignChangeEvent(lines));
					signs.put(word[1], new Sign(lines));
					System.out.println(String.join("|", lines));
				}
				case "click" -> manager.callEvent(new PlayerInteractEvent(player,
						rest.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, new Block(signs.get(word[1]))));
				case "show" -> System.out.println(word[1] + ": balance " + economy.getBalance(player) + ", groups "
						+ permission.getPlayerGroups(null, word[1]) + ", at " + player.getLocation() + ", inventory " + player.getInventory());
				// Any other first word names the sender of a command; Bukkit's console sends
				// commands as the console.
				default -> manager.dispatchCommand(players.get(word[0]), word[1].substring(1), rest.isEmpty() ? new String[0] : rest.split(" +"));
			}
		}
	}
}
