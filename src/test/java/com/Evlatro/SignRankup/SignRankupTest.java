/*
 * Each test starts server.Console in a child JVM on the test class path, with the temporary folder
 * as working folder, feeds it a script of console lines on standard input and checks its output by
 * substring. JUnit gives every test method its own folder, so config.yml carries over only between
 * runs inside one test.
 */
package com.Evlatro.SignRankup;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the stand-in server's console with the plug-in of plugin.yml, in a temporary folder.
class SignRankupTest {
	@TempDir
	Path dir;

	private String run(String lines, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "server.Console"));
		command.addAll(List.of(args));
		// Errors are merged in, so stack traces also reach the checked text.
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing standard input ends the console's loop; otherwise readAllBytes would wait
		// forever.
		try (OutputStream in = process.getOutputStream()) {
			in.write(lines.getBytes(UTF_8));
		}
		return new String(process.getInputStream().readAllBytes(), UTF_8);
	}

	/**
	 * Assumes the plug-in is named SignRankup, as the child writes relative to dir.
	 */
	private String config() throws Exception {
		return Files.readString(dir.resolve("plugins/SignRankup/config.yml"));
	}

	private static void has(String text, String... parts) {
		for (String part : parts) {
			assertTrue(text.contains(part), () -> "no '" + part + "' in:\n" + text);
		}
	}

	@Test
	void enableWritesConfig() throws Exception {
		// An empty script still runs onEnable.
		run("");
		has(config(), "RankName1: Rank1", "SignPrice3: 300", "zPosition2: 0", "Teleportation: false");
	}

	@Test
	void rankupSignGetsItsLines() throws Exception {
		has(run("sign S rankup a\n"), "\u00a73[Rankup]|Rank2||100");
	}

	@Test
	void signClickRanksUp() throws Exception {
		// S pays 100 of 1000, leaving 900.0; teleporting is on, so S moves from 5 5 5 to the
		// default position 0 0 0, and the dirt is gone.
		has(run("join S\ngive S 1000\ngroup S Rank1\nitem S dirt\nperm S RankupSign.GM\nS /rankupteleport\n"
				+ "move S 5 5 5\nsign S Rankup A\nclick S\nshow S\n"),
				"S\u00a7a Ranked Up To Rank2... YAY", "S: balance 900.0, groups [Rank2], at 0.0 0.0 0.0, inventory []");
	}

	@Test
	void rankupCommandRanksUp() throws Exception {
		// Rank2 to Rank3 costs 200: 1000 becomes 800.0, and with teleporting off S stays put.
		has(run("join S\ngive S 1000\ngroup S Rank2\nitem S dirt\nperm S RankupSign.Rankup\nS /rankup\nshow S\n"),
				"S: balance 800.0, groups [Rank3], at 0.0 0.0 0.0, inventory []");
	}

	@Test
	void positionIsSavedAndReadOnNextStart() throws Exception {
		has(run("join G\nperm G RankupSign.GM\nmove G 1 2 3\nG /aposition\n"), "for Rank1-Rank2 is: 1.0, 2.0, 3.0");
		has(config(), "xPosition: 1.0", "yPosition: 2.0", "zPosition: 3.0");
		// The second process reads the saved position, so S lands at 1 2 3.
		has(run("join S\ngive S 100\ngroup S Rank1\nperm S RankupSign.Rankup\nperm S RankupSign.GM\n"
				+ "S /rankupteleport\nS /rankup\nshow S\n"), "groups [Rank2], at 1.0 2.0 3.0");
	}

	@Test
	void teleportSwitchIsSaved() throws Exception {
		String lines = "join G\nperm G RankupSign.GM\nG /rankupteleport\n";
		has(run(lines), "Teleportation for rankup is enabled");
		has(config(), "Teleportation: true");
		has(run(lines), "Teleportation for rankup is disabled");
		has(config(), "Teleportation: false");
	}

	@Test
	void withoutVaultThePluginIsDisabled() throws Exception {
		// The disabled plug-in keeps no listeners or commands, so the sign stays raw and /rankup
		// is unknown.
		has(run("join S\nperm S RankupSign.Rankup\nsign S Rankup A\nS /rankup\n", "--no-vault"),
				"Disabled due to no Vault dependency found!", "Rankup A|||", "Unknown command: /rankup");
	}

	@Test
	void signClicksThatDoNotRankUp() throws Exception {
		// P lacks money, R lacks Rank1, L left-clicks or clicks an untagged sign; no balance or
		// group changes.
		String out = run("join P\ngive P 50\ngroup P Rank1\nsign P Rankup A\nclick P\nshow P\n"
				+ "join R\ngive R 1000\nsign R Rankup A\nclick R\nshow R\n"
				+ "join L\ngive L 1000\ngroup L Rank1\nsign L Rankup A\nclick L left\nsign L hello\nclick L\nshow L\n");
		has(out, "[P] \u00a7cYou don't have enough money, you need: 50.0", "P: balance 50.0, groups [Rank1]",
				"[R] \u00a7cYou don't have the Rank1 Rank.", "R: balance 1000.0, groups []",
				"hello|||", "L: balance 1000.0, groups [Rank1]");
		assertFalse(out.contains("YAY"));
	}

	@Test
	void commandsThatDoNotRankUp() throws Exception {
		// N holds no permission nodes and gets no reply, and the config keeps its defaults.
		String out = run("join T\ngroup T Rank4\nperm T RankupSign.Rankup\nT /rankup\nconsole /rankup\n"
				+ "join N\ngive N 1000\ngroup N Rank1\nmove N 1 2 3\nN /rankup\nN /aposition\nN /rankupteleport\nshow N\n");
		has(out, "[T] \u00a7aYou can't get further than Rank4.", "[console] \u00a7cThe console cannot use Rankup Sign!",
				"N: balance 1000.0, groups [Rank1]");
		assertFalse(out.contains("[N]"));
		has(config(), "xPosition: 0", "Teleportation: false");
	}
}
