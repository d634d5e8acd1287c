// Stand-in for Bukkit's SignChangeEvent.
package org.bukkit.event.block;

public class SignChangeEvent {
	private final String[] lines;

	/**
	 * No player or block, unlike Bukkit's.
	 */
	public SignChangeEvent(String[] lines) {
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
