// Stand-in for Bukkit's ChatColor: gives the § colour code.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
