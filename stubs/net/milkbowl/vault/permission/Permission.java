// Stand-in for Vault's Permission: groups in memory, in every world.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Permission {
	private final Map<String, Set<String>> groups = new HashMap<>();

	/**
	 * Gives a live Set and ignores the world, unlike Vault's String[].
	 */
	public Set<String> getPlayerGroups(String world, String player) {
		return groups.computeIfAbsent(player, name -> new LinkedHashSet<>());
	}

	public boolean playerInGroup(String world, String player, String group) {
		return getPlayerGroups(world, player).contains(group);
	}

	public boolean playerAddGroup(String world, String player, String group) {
		return getPlayerGroups(world, player).add(group);
	}

	public boolean playerRemoveGroup(String world, String player, String group) {
		return getPlayerGroups(world, player).remove(group);
	}
}
