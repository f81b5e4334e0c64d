/*
 * Runs the report plug-in end to end: each test scripts console lines, feeds them to
 * StandInServer.main through standard input, captures standard output and checks it for expected
 * fragments and for any printed exception. The config file is deleted before every test, so each
 * run starts from the bundled defaults unless a test writes its own file first. No player state
 * carries over between tests, because main clears the online and banned players on each start.
 */
package me.TalnoTix.ReportSystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportTest {
	static final File CONFIG = new File("plugins/ReportSystem/config.yml");
	// alice is an op, dave holds report.view, bob reports carol
	static final String REPORTED = "join alice\nop alice\njoin bob\njoin carol 7 8 9\njoin dave\nperm dave report.view\nbob /report carol Hacking\n";
	/**
	 * Alice accepting carol leaves her menu for carol open, so click lines below hit its slots: 0
	 * teleports, 3 kicks, 5 bans, 7 removes the report and 8 closes.
	 */
	static final String MENU = REPORTED + "alice /reports accept carol\n";

	static String run(String lines, String... expected) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		// Appending stop ends the server loop so onDisable runs; every script must therefore end
		// in a newline, or its last line merges with stop.
		System.setIn(new ByteArrayInputStream((lines + "stop").getBytes("UTF-8")));
		try{
			StandInServer.main(new String[0]);
		}finally{
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// StandInServer prints the stack trace of any failed line to standard output, so this
		// catches errors thrown inside the plug-in.
		assertFalse(text.contains("Exception"), text);
		for(String part : expected){
			assertTrue(text.contains(part), part + " missing in:\n" + text);
		}
		return text;
	}

	@BeforeEach
	void defaultConfig(){
		CONFIG.delete();
	}

	@Test
	void startWritesEveryDefaultAndStops() throws Exception {
		run("join alice\nop alice\nalice /reports\n", "geladen", "[alice] opens §4Reports", "deaktiviert");
		String config = new String(Files.readAllBytes(CONFIG.toPath()), "UTF-8");
		for(String key : "prefix reasons reportmsg reportermsg opsareallowed kickmsg banmsg".split(" ")){
			// The leading space matches keys indented under a parent section, like opsareallowed
			// under report in reportMistakes.
			assertTrue(config.contains(" " + key + ":"), config);
		}
	}

	@Test
	void helpNeedsPermission() throws Exception {
		assertFalse(run("join alice\nop alice\njoin bob\nalice /report\nbob /report\n", "[alice] §b/reports um").contains("[bob] §b"));
	}

	@Test
	void reasonsThenUsage() throws Exception {
		// The reasons come in their configured order, then the usage from plugin.yml, which
		// PluginCommand prints only when onCommand returns false.
		run("join bob\nbob /report reasons\n", "[bob] §7-§4Hacking\n[bob] §7-§4Spamming\n[bob] §7-§4Beleidigung\n[bob] /report <");
	}

	@Test
	void reportTellsReporterAndStaff() throws Exception {
		assertFalse(run(REPORTED, "[bob] §7[§4Report§7] §7Du hast §ccarol §7wegen §cHacking", "[bob] §$Bitte warte",
				"[alice] §7[§4Report§7] §ccarol §7wurde von §cbob §7wegen §cHacking", "[dave] §7[§4Report§7] §ccarol").contains("[carol] §7["));
	}

	@Test
	void reportMistakes() throws Exception {
		String lines = "join alice\nop alice\njoin bob\nbob /report alice Hacking\n";
		// The last line starts with a slash and so runs as the console sender, whose messages
		// carry no name prefix; hence the newline before it.
		run(lines + "bob /report zed Hacking\nbob /report alice Lag\n/report alice Hacking\n",
				"[bob] §7[§4Report§7] §7Du hast §calice", "nicht online", "Ungültiger Grund", "\nDu musst ein Spieler sein");
		// Only this key is set; every other value still falls back to the bundled defaults.
		Files.write(CONFIG.toPath(), "report:\n  opsareallowed: false\n".getBytes());
		run(lines, "keine Ops reporten");
	}

	@Test
	void reportsListsSkullsForStaffOnly() throws Exception {
		run(REPORTED + "alice /reports\nbob /reports\n", "[alice] opens §4Reports\n  0 SKULL_ITEM carol [reported von §c bob§b wegen §cHacking]", "[bob] §7[§4Report§7] §4Du hast nicht");
	}

	@Test
	void acceptOpensMenuForReportedOnly() throws Exception {
		run(MENU + "alice /reports accept bob\nalice /reports take carol\nbob /reports accept carol\n",
				"  3 GOLD_INGOT §cKickt", "  8 BLAZE_POWDER §6Zurück", "nicht reported", "Ungültige Syntax", "[bob] §7[§4Report§7] §4Du hast nicht");
	}

	@Test
	void skullOpensMenuAndClicksAreCancelled() throws Exception {
		// Click -999 reaches the listener with no clicked inventory and must not throw; no takes
		// line means every click was cancelled, since StandInServer only empties slots on
		// uncancelled clicks.
		assertFalse(run(REPORTED + "alice /reports\nalice click -999\nalice click 0\nalice click 3\n", "opens §4ReportMenu", "carol kicked").contains("takes"));
	}

	@Test
	void enderPearlTeleports() throws Exception {
		// Carol joined at 7 8 9 in REPORTED, printed here as doubles.
		run(MENU + "alice click 0\n", "alice teleported to 7.0 8.0 9.0");
	}

	@Test
	void goldIngotKicks() throws Exception {
		run(MENU + "alice click 3\njoin carol\n", "carol kicked: §cDu wurdest gekickt\ncarol joined");
	}

	@Test
	void diamondBans() throws Exception {
		// The banned name is then refused when carol tries to join again.
		run(MENU + "alice click 5\njoin carol\n", "carol kicked: §4Du wurdest gebannt\ncarol banned\ncarol is banned");
	}

	@Test
	void paperRemovesFromList() throws Exception {
		assertFalse(run(MENU + "alice click 7\nalice /reports\n", "[alice] §7[§4Report§7] §4Spieler aus der", "opens §4Reports").contains("SKULL"));
	}

	@Test
	void blazePowderCloses() throws Exception {
		run(MENU + "alice click 8\n", "[alice] closes the inventory");
	}
}
