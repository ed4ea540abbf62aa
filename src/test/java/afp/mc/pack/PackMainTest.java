/*
 * Drives the afp_pack plug-in through Server.handle, one console line at a time. Each test empties
 * plugins/afp_pack, builds a new Server, feeds it setup lines and /afp commands, then checks
 * Steve's messages, his files and the show summary. Messages pile up for the whole test, so checks
 * use contains or the last entry. Balances sit in a static account map that outlives each Server,
 * so a test that checks one sets it first.
 */
package afp.mc.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.junit.Before;
import org.junit.Test;

// Each job through the stand-in server's console line handler, as `mvn -q compile exec:java` runs it.
public class PackMainTest
{
	private Server server;

	// -------------------------------------------------------------------------------------------
	@Before
	public void start() throws Exception
	{
		// Removes files left by earlier tests so no settings or banked xp carry over; null means
		// there is no folder yet.
		File[] files = new File("plugins/afp_pack").listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			files[i].delete();
		}
		server = new Server();
	}

	/**
	 * Runs the lines in order and returns only the last answer.
	 */
	private String run(String... lines)
	{
		String answer = "";
		for (String line : lines)
		{
			answer = server.handle(line);
		}
		return answer;
	}

	private List<String> said()
	{
		return server.player.messages;
	}

	private List<String> file(String name) throws Exception
	{
		return Files.readAllLines(new File("plugins/afp_pack/Steve_" + name + ".txt").toPath());
	}

	// -------------------------------------------------------------------------------------------
	@Test
	public void enableAddsRecipesAndDetectsIconomy()
	{
		// The fourth recipe's text follows ItemStack.toString: type, amount, durability, then the
		// enchantment map.
		assertEquals(4, server.recipes.size());
		assertTrue(server.recipes.get(3).toString().contains("DIAMOND_PICKAXE x1 durability 0 {DURABILITY=1}"));
		assertTrue(new File("plugins/afp_pack").isDirectory());
		run("/afp xp");
		assertEquals("You have 0 experince in bank", said().get(0));
	}

	@Test
	public void joinWritesSettings() throws Exception
	{
		assertEquals(Arrays.asList("0", "0", "0", "0", "0", "0", "0", "0", "0", "0"), file("settings"));
	}

	@Test
	public void helpFollowsAutoRepairSetting() throws Exception
	{
		run("/afp");
		assertTrue(said().contains("/afp repair auto - turn on auto repair - only item in hand "));
		assertTrue(said().contains("/afp analyse 4 - cost 2500 credits, 11x11x11 "));
		run("/afp repair auto", "/afp");
		assertTrue(said().contains("/afp repair auto - turn off auto repair "));
		assertEquals("1", file("settings").get(0));
	}

	// -------------------------------------------------------------------------------------------
	@Test
	public void xpBankAndWithdraw() throws Exception
	{
		run("level 10", "money 3000", "/afp xp b");
		// Level 10 banks as 225 points; show later expects 750 of the 3000 left.
		assertEquals("225", file("xp").get(0));
		run("/afp xp", "/afp xp w 100", "/afp xp w", "/afp xp w");
		assertTrue(said().contains("You have 225 experince in bank"));
		// Withdrawing 100, then the remaining 125, empties the bank, so the third withdrawal finds
		// 0.
		assertEquals("You cant restore 0 xp from the bank", said().get(said().size() - 1));
		assertEquals("level 0, balance 750.0\norb 100 xp\norb 125 xp", run("show"));
	}

	@Test
	public void xpRules() throws Exception
	{
		run("level 3", "money 100", "/afp xp b");
		assertEquals("You cant afford to bank your experince.", said().get(said().size() - 1));
		assertEquals("level 3, balance 100.0", run("show"));
		run("level 1", "/afp xp b");
		assertEquals("7", file("xp").get(0));
		run("/afp xp w 50");
		// Asking for 50 with 7 banked pays out one 7-point orb; the balance ends at 30 of 100.
		assertEquals("level 0, balance 30.0\norb 7 xp", run("show"));
	}

	// -------------------------------------------------------------------------------------------
	@Test
	public void repairHand()
	{
		run("give 0 IRON_SWORD 100", "money 1000", "/afp repair hand");
		// Repairing 100 damage on an iron sword costs 500.
		assertEquals("level 0, balance 500.0\nslot 0: IRON_SWORD x1 durability 0", run("show"));
	}

	@Test
	public void repairInfoShowsPriceOnly()
	{
		run("give 0 DIAMOND_SWORD 100", "money 1000", "/afp repair info");
		assertEquals("DIAMOND_SWORD repair price : 800.0", said().get(0));
		assertEquals("level 0, balance 1000.0\nslot 0: DIAMOND_SWORD x1 durability 100", run("show"));
	}

	@Test
	public void repairPriceRules()
	{
		run("money 10", "give 0 WOOD_SWORD 10", "/afp repair info", "give 0 STONE_SWORD 10", "/afp repair info", "give 0 IRON_SPADE 30", "/afp repair info");
		server.player.getItemInHand().addEnchantment(Enchantment.DURABILITY, 2);
		run("/afp repair info", "/afp repair hand");
		// DURABILITY 2 raises the spade's price from 30 to 39; the refused repair hand sends no
		// message.
		assertEquals(Arrays.asList("WOOD_SWORD repair price : 10.0", "STONE_SWORD repair price : 20.0", "IRON_SPADE repair price : 30.0", "IRON_SPADE repair price : 39.0"), said());
		assertEquals("level 0, balance 10.0\nslot 0: IRON_SPADE x1 durability 30 {DURABILITY=2}", run("show"));
	}

	@Test
	public void repairAllThatCanBePaid()
	{
		run("give 0 WOOD_SWORD 10", "give 5 STONE_SWORD 10", "give 38 IRON_CHESTPLATE 100", "money 520", "/afp repair all");
		// The swords cost 10 and 20, leaving 490, too little for the chestplate in slot 38.
		assertEquals("level 0, balance 490.0\nslot 0: WOOD_SWORD x1 durability 0\nslot 5: STONE_SWORD x1 durability 0\nslot 38: IRON_CHESTPLATE x1 durability 100", run("show"));
	}

	@Test
	public void autoRepairOnUse() throws Exception
	{
		// dd wears the item in hand to 5 below its maximum, 245 of 250 here (1556 of 1561 for the
		// diamond sword); use then fires the interact event.
		run("/afp repair auto", "give 0 IRON_SWORD", "money 2000", "/afp dd", "use");
		// Auto repair charged 1225 (2000 to 775) for the 245 damage.
		assertEquals("level 0, balance 775.0\nslot 0: IRON_SWORD x1 durability 0", run("show"));
		run("/afp repair auto", "/afp dd", "use");
		assertEquals("0", file("settings").get(0));
		assertEquals("level 0, balance 775.0\nslot 0: IRON_SWORD x1 durability 245", run("show"));
	}

	@Test
	public void ddWearsItemInHand()
	{
		run("give 0 DIAMOND_SWORD", "/afp dd");
		// Set to 0 first because the static account map keeps earlier tests' balances.
		assertEquals("level 0, balance 0.0\nslot 0: DIAMOND_SWORD x1 durability 1556", run("money 0", "show"));
	}

	// -------------------------------------------------------------------------------------------
	@Test
	public void analyseCountsBlocks()
	{
		run("money 1000", "/afp analyse 1", "/afp analyse 4");
		// The counts fit a 5×5×5 cube on y 63 to 67 around Steve's block: 25 dirt, 25 grass, 75
		// air.
		assertTrue(said().containsAll(Arrays.asList("AIR:75", "DIRT:25", "GRASS:25", "125 blocks analysed")));
		assertEquals("You cant afford to analyse at this level.", said().get(said().size() - 1));
		assertEquals("level 0, balance 0.0", run("show"));
	}

	// -------------------------------------------------------------------------------------------
	@Test
	public void cropsSpreadOverFarmland()
	{
		for (int x = -1; x < 2; x++)
		{
			for (int z = 2; z < 5; z++)
			{
				run("set " + x + " 64 " + z + " SOIL");
			}
		}
		run("set 0 65 3 CROPS", "grow 0 65 3", "tick 19");
		String[] neighbours = {"-1 65 2", "-1 65 3", "-1 65 4", "0 65 2", "0 65 4", "1 65 2", "1 65 3", "1 65 4"};
		for (String at : neighbours)
		{
			assertEquals("AIR", run("block " + at));
		}
		// The twentieth tick puts crops above at least one neighbouring soil block.
		run("tick 1");
		boolean grown = false;
		for (String at : neighbours)
		{
			grown |= run("block " + at).equals("CROPS");
		}
		assertTrue(grown);
		// Just outside the patch, over grass, so it must stay air.
		assertEquals("AIR", run("block 2 65 3"));
	}

	@Test
	public void seedsPlantThemselves()
	{
		run("give 0 SEEDS", "set 1 64 0 SOIL", "drop", "tick 20");
		assertEquals("CROPS", run("block 1 65 0"));
		// Show also lists world entities, so this means slot 0 is empty and the dropped seeds are
		// gone.
		assertEquals("level 0, balance 0.0", run("money 0", "show"));
	}
}
