/*
 * Drives the IxneNor plug-in through the stub Server. start boots it on a fresh temporary plugins
 * folder, seeds its random source and collects its log messages in logged. run feeds console lines
 * (commands, gifts, teleports and fishing events) and returns what was printed. Assertions then
 * read the plug-in's rules, grounds and debug flag and the player's inventory directly.
 */
package ixneNor;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.inventory.PlayerInventory;
import org.junit.*;
import org.junit.rules.*;

public class IxneNorTest
{
	/**
	 * A fresh folder for each test.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	@Rule
	public Timeout timeout = Timeout.seconds(9);
	Server server;
	IxneNor plugin;
	PlayerInventory inventory;
	/**
	 * Kept across start calls in one test.
	 */
	List<String> logged = new ArrayList<String>();

	// Starts the plug-in; own = true writes a config with one lure and one loot
	void start(boolean own) throws Exception
	{
		Path config = plugins.getRoot().toPath().resolve("IxneNor/config.yml");
		if(own)
		{
			Files.createDirectories(config.getParent());
			Files.writeString(config, "options: {rules-on-startup: 1, sec-until-update: 3000000}\nlures: [SPIDER_EYE]\nloots: [DIAMOND]\n");
		}
		server = new Server(plugins.getRoot());
		plugin = (IxneNor) server.plugin;
		// Set after onEnable, so only later draws follow seed 1.
		plugin.r = new Random(1);
		inventory = server.player.getInventory();
		// add returns true, so records are collected and still logged.
		plugin.log.setFilter(record -> logged.add(record.getMessage()));
	}

	// Runs a console line and gives back what it printed
	String run(String line) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Player and console replies both print here.
		System.setOut(new PrintStream(printed));
		server.run(line);
		System.setOut(out);
		return printed.toString().trim();
	}

	@Test
	public void enablingWritesTheDefaultConfigOrReadsTheOneThere() throws Exception
	{
		start(false);
		File config = new File(plugins.getRoot(), "IxneNor/config.yml");
		assertTrue(config.exists());
		assertFalse(plugin.rules.isEmpty());
		start(true);
		assertEquals(Map.of(SPIDER_EYE, DIAMOND), plugin.rules);
		Files.writeString(config.toPath(), "options: {rules-on-startup: 1, sec-until-update: 0}\nlures: []\nloots: [NO_ITEM]\n");
		start(false);
		assertTrue(plugin.rules.isEmpty());
		// With sec-until-update 0 this makes an update due; the cast must not throw with no lures.
		plugin.lastUpdate--;
		run("fish FISHING");
	}

	@Test
	public void isLureIsGreenForALureAndRedForAnEmptySlot() throws Exception
	{
		start(true);
		assertEquals(ChatColor.RED + "This is not a proper lure.", run("/isLure"));
		run("give SPIDER_EYE 1");
		assertEquals(ChatColor.GREEN + "This is a proper lure.", run("/isLure"));
	}

	@Test
	public void newRuleMakesRulesAndTellsThePlayerOrLogs() throws Exception
	{
		start(true);
		plugin.rules.clear();
		assertEquals("1 new rule(s) have been created.", run("/newRule"));
		assertEquals(1, plugin.rules.size());
		plugin.debug = true;
		// With debug on, the reply is expected in the log rather than printed.
		assertEquals("", run("newRule 2"));
		String rule = "New Lure Rule: SPIDER_EYE -> DIAMOND";
		assertEquals(List.of(rule, rule, "2 new rule(s) have been created."), logged);
	}

	@Test
	public void flDebugTogglesDebugMode() throws Exception
	{
		start(true);
		assertEquals("Debugmode has been toggled.", run("/FlDebug"));
		assertTrue(plugin.debug);
		run("FlDebug");
		assertFalse(plugin.debug);
		assertEquals(List.of("Debugmode has been toggled."), logged);
	}

	@Test
	public void castingTakesALureThatHasARuleWithThePermission() throws Exception
	{
		start(true);
		run("fish FISHING");
		run("give SPIDER_EYE 2");
		// Removes the defaults Server granted from plugin.yml.
		server.player.permissions.clear();
		run("fish FISHING");
		assertEquals(2, inventory.getItem(0).getAmount());
		server.player.permissions.add("fLure.useLure");
		run("fish FISHING");
		assertEquals(1, inventory.getItem(0).getAmount());
	}

	@Test
	public void aCatchAddsTheLootAndOpensOrWearsAGround() throws Exception
	{
		start(true);
		run("give SPIDER_EYE 2");
		run("tp 100 0");
		run("fish FISHING");
		// Slot 0 still holds one eye, so the diamond goes to slot 1.
		run("fish CAUGHT_FISH");
		assertEquals(DIAMOND, inventory.getItem(1).getType());
		assertEquals(90, plugin.grounds.get(0).percent);
		// Nine blocks off on each axis is expected to wear the same ground, from 90 to 81.
		run("tp 109 -9");
		run("fish FISHING");
		run("fish CAUGHT_FISH");
		assertEquals(1, plugin.grounds.size());
		assertEquals(81, plugin.grounds.get(0).percent);
		// addItem stacks the second diamond onto slot 1.
		assertEquals(2, inventory.getItem(1).getAmount());
	}

	@Test
	public void aFailedCastGivesTheLureBack() throws Exception
	{
		start(true);
		run("give SPIDER_EYE 1");
		// The one eye is reused, so each failed state must return it.
		for(String state : new String[] {"CAUGHT_ENTITY", "FAILED_ATTEMPT", "IN_GROUND"})
		{
			run("fish FISHING");
			assertNull(inventory.getItem(0));
			run("fish " + state);
			assertEquals(1, inventory.getItem(0).getAmount());
		}
	}

	@Test
	public void theTimedUpdateMakesARuleAndLetsEveryGroundRecover() throws Exception
	{
		start(true);
		plugin.rules.clear();
		plugin.grounds.add(new Ground(0, 0));
		plugin.grounds.add(new Ground(50, 0));
		plugin.grounds.get(0).percent = 96;
		plugin.grounds.get(1).percent = 50;
		// 3,000,000 s is 3,000,000,000 ms, so this is one second past due.
		plugin.lastUpdate -= 3000001000L;
		run("fish FISHING");
		assertEquals(1, plugin.rules.size());
		assertEquals(1, plugin.grounds.size());
		// The ground at 96 is expected to be gone and the one at 50 to be at 53.
		assertEquals(53, plugin.grounds.get(0).percent);
	}
}
