// Stand-in for Vault's Economy: balances in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	/**
	 * Gives no EconomyResponse, unlike Vault's.
	 */
	public void withdrawPlayer(String name, double amount) {
		balances.merge(name, -amount, Double::sum);
	}

	public void depositPlayer(String name, double amount) {
		balances.merge(name, amount, Double::sum);
	}
}
