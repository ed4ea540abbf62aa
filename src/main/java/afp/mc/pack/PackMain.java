/*
 * Bukkit plugin that adds crafting recipes and an /afp command for paid services charged to the
 * player's iConomy account: banking and withdrawing experience, repairing tools and armour, and
 * counting block types around the player. Per-player state lives in plain text files under the
 * plugin directory. A name_xp.txt holds one integer of banked experience, and a name_settings.txt
 * holds ten lines whose first line is the auto-repair flag ("0" or "1"). onCommand calls
 * InitPlayerSettings before dispatching, so the settings file exists before anything reads it. The
 * event listener shares this instance: it calls RepairItem and the settings methods, and uses the
 * public seeds and blocks lists as queues for its delayed tasks.
 */
package afp.mc.pack;

import com.iCo6.system.Account;
import com.iCo6.system.Accounts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PackMain extends JavaPlugin
{
	// -------------------------------------------------------------------------------------------
	private static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * The listener stores this instance in a static field, which is how it reaches the settings,
	 * repair and queue members below.
	 */
	public final PluginsEvents listener = new PluginsEvents(this);
	/**
	 * Queue of dropped items waiting for the listener's delayed task; entries are appended on drop
	 * and taken from index 0, so they are handled first in, first out.
	 */
	public List<Item> seeds = new ArrayList<Item>();
	/**
	 * Queue of grown blocks, filled and drained by the listener in the same first-in, first-out
	 * way as seeds.
	 */
	public List<Block> blocks = new ArrayList<Block>();
	/**
	 * Set only in onEnable; while it is false the xp, repair and analyse subcommands do nothing,
	 * since they read iConomy accounts.
	 */
	public Boolean IsIconomyPluginActive = false;
	/**
	 * Relative path, so it resolves against the server's working directory; every per-player file
	 * name is built from it.
	 */
	private String strPluginDirectory = "plugins/afp_pack";
	
	// -------------------------------------------------------------------------------------------
	@Override
	public void onEnable()
	{
		// mkdir creates only the last directory level and returns false when the directory already
		// exists; the result is ignored.
		new File(strPluginDirectory).mkdir();				
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(listener, this);
		addMoreRecips();
		// Detection compares each plugin's main class name, so only that exact class sets the
		// flag.
		for(Plugin p : getServer().getPluginManager().getPlugins())
		{
			String cName = p.getClass().getName();
			if (cName.equalsIgnoreCase("com.iCo6.iConomy"))
			{
				log.info("Iconomy plugin detected.");
				this.IsIconomyPluginActive = true;				
			}
		}		
	}
	
	// -------------------------------------------------------------------------------------------
	private void addMoreRecips()
	{
		//Glowstone Dust
		final ShapedRecipe Recipe1 = new ShapedRecipe(new ItemStack(Material.GLOWSTONE_DUST, 1)).shape("fgf", "r  ").setIngredient('f', Material.FLINT).setIngredient('g', Material.GOLD_NUGGET).setIngredient('r', Material.REDSTONE);
		// Spaces in the shape are empty slots; the two-row shape fits wherever two rows of the
		// grid are free.
		getServer().addRecipe(Recipe1);
		// exbottle
		ItemStack itemPotion = new ItemStack(Material.EXP_BOTTLE, 2);
		final ShapelessRecipe RecipeP = new ShapelessRecipe(itemPotion);
		// The data value 8197 limits this ingredient to potions with that damage value; other
		// potions don't match.
		RecipeP.addIngredient(1,Material.POTION,8197);
		RecipeP.addIngredient(1,Material.REDSTONE);
		RecipeP.addIngredient(1,Material.SPECKLED_MELON);
		RecipeP.addIngredient(1,Material.SUGAR);
		RecipeP.addIngredient(1,Material.GLOWSTONE_DUST);
		getServer().addRecipe(RecipeP);
		//Mossy Cobble Stone
		ItemStack itemMoss = new ItemStack(Material.MOSSY_COBBLESTONE, 1);
		ShapelessRecipe Recipe2 = new ShapelessRecipe(itemMoss); 
		Recipe2.addIngredient(1,Material.COBBLESTONE);
		// Data value 1 narrows the grass ingredient to that one variant.
		Recipe2.addIngredient(1,Material.LONG_GRASS,1);
		getServer().addRecipe(Recipe2);
		//Diamond Pick
		ItemStack Pick1 = new ItemStack(Material.DIAMOND_PICKAXE, 1);
		// Crafting consumes the given pickaxe and yields a new one that already carries durability
		// level 1.
		Pick1.addEnchantment(Enchantment.DURABILITY, 1);
		ShapelessRecipe R3 = new ShapelessRecipe(Pick1); 
		R3.addIngredient(1,Material.DIAMOND_PICKAXE);
		R3.addIngredient(1,Material.REDSTONE);
		R3.addIngredient(1,Material.GLOWSTONE_DUST);
		getServer().addRecipe(R3);
	}
	
	// -------------------------------------------------------------------------------------------
	@Override
	public void onDisable()
	{				
		
	}
	
	// -------------------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		Player p = null;
		if (sender instanceof Player)
		{
			p = (Player) sender;
		}				
		// Writes a ten-line default settings file if none exists, so the help text and the auto
		// toggle can read Settings[0].
		InitPlayerSettings(p);
		if (cmd.getName().equalsIgnoreCase("afp"))
		{																						
			// Each subcommand has its own if rather than else-if, but a first argument can match
			// at most one of them.
			if (args.length > 0)
			{ 
				//1 - XP bank
				if (args[0].equalsIgnoreCase("xp") && this.IsIconomyPluginActive)
				{
					this.Cmd_XP(p,args);
				}
				//2 - Repair items
				if (args[0].equalsIgnoreCase("repair") && this.IsIconomyPluginActive)
				{
					this.Cmd_Repair(p,args);
				}	
				//Analyse blocks
				if (args[0].equalsIgnoreCase("analyse") && this.IsIconomyPluginActive)
				{
					if (args.length>=2)
					{
						p.sendMessage(args[1]);
						// Option n scans a cube of radius n+1: option 1 covers 5x5x5 and costs
						// 2*500 = 1000, option 4 covers 11x11x11 and costs 2500, matching the help
						// text.
						if (args[1].equalsIgnoreCase("1")){this.EarthAnalyse(p,2);}
						if (args[1].equalsIgnoreCase("2")){this.EarthAnalyse(p,3);}
						if (args[1].equalsIgnoreCase("3")){this.EarthAnalyse(p,4);}
						if (args[1].equalsIgnoreCase("4")){this.EarthAnalyse(p,5);}
					}					
				}
				
				// Sets the held item's damage to its maximum minus 5, the exact threshold at which
				// the listener's auto repair fires; for example, max 250 becomes 245. This needs
				// no iConomy.
				if (args[0].equalsIgnoreCase("dd"))
				{
					ItemStack item = p.getItemInHand();
					int id = item.getTypeId();
					short MaxD = Material.getMaterial(id).getMaxDurability();
					MaxD = (short) (MaxD - 5);
					item.setDurability(MaxD);
				}
				
				
			}else
			{
				
					String[] Settings = this.GetPlayerSettings(p);
					p.sendMessage("------------- Repair --------------------- ");
					p.sendMessage("/afp repair hand - repair item in hand ");
					p.sendMessage("/afp repair info - show repair price of item in hand ");
					p.sendMessage("/afp repair all  - repair all items ");
					// Only "0" or "1" prints an auto line; any other stored value prints neither.
					if (Settings[0].equalsIgnoreCase("0"))p.sendMessage("/afp repair auto - turn on auto repair - only item in hand ");
					if (Settings[0].equalsIgnoreCase("1"))p.sendMessage("/afp repair auto - turn off auto repair ");
					p.sendMessage("------------- XP Bank --------------------- ");
					p.sendMessage("/afp xp b - (B)ank all your xp to bank ");					
					p.sendMessage("/afp xp w - (W)ithdraw all your xp from bank ");
					p.sendMessage("/afp xp w 100 - (W)ithdraw 100 xp from bank ");
					p.sendMessage("------------- Analyse --------------------- ");
					p.sendMessage("/afp analyse 1 - cost 1000 credits, 5x5x5 ");
					p.sendMessage("/afp analyse 2 - cost 1500 credits, 7x7x7 ");
					p.sendMessage("/afp analyse 3 - cost 2000 credits, 9x9x9 ");
					p.sendMessage("/afp analyse 4 - cost 2500 credits, 11x11x11 ");
								
				
				
			}
			return true;	
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void EarthAnalyse(Player p,Integer Level)
	{
		// The price is deducted before the scan runs. The cube holds (2*Level+1)^3 positions, e.g.
		// Level 2 gives 125.
		Account account = new Accounts().get(p.getName());
		Double Balance = account.getHoldings().getBalance();
		Double Price4Analyse = (double)Level*500;
		p.sendMessage("Analyse cost is "+Price4Analyse);
		if (Balance>=Price4Analyse)
		{
			Balance = Balance -(Price4Analyse );
			account.getHoldings().setBalance(Balance);
			Location CenterLoc= p.getLocation();
			Hashtable<String,Integer> FoundL = new Hashtable<String,Integer>();
			p.sendMessage("Analyse.....");
			Integer BlocksAnalysed = 0;
			for(int z = -Level; z<=Level; z++){
			    for(int y = -Level; y<=Level; y++){
			        for(int x = -Level; x<=Level; x++){
			        	BlocksAnalysed = BlocksAnalysed +1;
			        	// An exception at one position is swallowed after BlocksAnalysed has
			        	// already been incremented, so the total counts positions visited.
			        	try
			        	{
				        	Location Loc = CenterLoc.clone().add(x,y,z);
				        	Block FoundBlock = Loc.getBlock();
				        	String BlockType = FoundBlock.getType().name();			
				        	// Counts each block type name: the first sighting stores 1 and later
				        	// ones add 1.
				        	if (FoundL.containsKey(BlockType)==false)
				        	{
				        		FoundL.put(BlockType,1);
				        	}else
				        	{
				        		Integer OldV = FoundL.get(BlockType);
				        		OldV = OldV +1;
				        		FoundL.put(BlockType,OldV);
				        	}
			        	}catch(Exception E){}
			        }
			    }
			}		
			// Hashtable key order is unspecified, so the listed order can vary.
			for (String K : FoundL.keySet())
			{
				p.sendMessage(K+":"+FoundL.get(K).toString());
			}
			p.sendMessage(BlocksAnalysed+" blocks analysed");
			p.sendMessage("Finish with analyse");
			
		}
		else
		{
			p.sendMessage("You cant afford to analyse at this level.");
		}		
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	private void Cmd_XP(Player p, String[] args  )
	{
		// With just "xp" the bank balance is shown; the next test needs a second argument, so
		// nothing else runs.
		if (args.length == 1)
		{
			int GetRestoreXp = this.GetPlayerXp(p.getName());
			p.sendMessage("You have "+Integer.toString(GetRestoreXp)+" experince in bank");
		}
		if (args.length > 1)
		{
			String XPCommand = args[1];			
			if (XPCommand.equalsIgnoreCase("w") || XPCommand.equalsIgnoreCase("withdraw"))
			{				
				int XPAmount = 0;
				if (args.length == 3)
				{
					// Math.abs turns a negative count positive. parseInt throws
					// NumberFormatException on non-numeric text, and that exception leaves this
					// method.
					XPAmount =  Math.abs(Integer.parseInt(args[2])); 
				}
				p.sendMessage("Withdrawing "+Integer.toString(XPAmount)+" xp from bank.");
				Location loc = p.getEyeLocation().add(p.getLocation().getDirection());
				int GetPlayerBankXp = this.GetPlayerXp(p.getName());
				// Zero means no amount was given, so the whole bank is withdrawn.
				if (XPAmount ==0){XPAmount = GetPlayerBankXp;}
				// Requests above the balance are cut to the whole balance, e.g. 500 banked and 800
				// requested gives 500. A negative value, which Math.abs leaves only for
				// Integer.MIN_VALUE, is handled the same way.
				if (XPAmount > GetPlayerBankXp || XPAmount < 0){XPAmount = GetPlayerBankXp;}
				if (XPAmount != 0)
				{
					int XPLeft = GetPlayerBankXp - XPAmount;				
					// The experience goes back as one orb spawned a block above a point just in
					// front of the player's eyes, for the player to collect.
					ExperienceOrb EXP = p.getWorld().spawn(loc.add(0,1,0), ExperienceOrb.class);
		    		EXP.setExperience(XPAmount);
		    		// The file keeps the remainder, e.g. 500 banked minus 200 withdrawn leaves
		    		// 300.
		    		BankPlayerSetExp(p.getName(), XPLeft);
		    		p.sendMessage("Restored "+Integer.toString(XPAmount)+" from bank");
				}else
				{
					p.sendMessage("You cant restore 0 xp from the bank");
				}				
			}
			if (XPCommand.equalsIgnoreCase("b") || XPCommand.equalsIgnoreCase("bank"))
			{
				// Only p.getLevel() is converted, so progress toward the next level is not
				// counted. The cost is 10 credits per point, e.g. level 10 gives 1.75*100+5*10 =
				// 225 xp and costs 2250.
				int XpToBank = ConvertLevelToXp(p.getLevel());
				Double CreditToBankXp = XpToBank*10.0;
				Account account = new Accounts().get(p.getName());
				Double Balance = account.getHoldings().getBalance();
				p.sendMessage("Your account balance : "+Balance.toString());
				p.sendMessage("Cost to bank xp : "+CreditToBankXp.toString());
				if (Balance>=CreditToBankXp)
				{
					p.sendMessage("Saving xp to bank");
					// Passes the level, not XpToBank; BankPlayerXp converts it with the same
					// formula, so the banked amount equals the amount priced.
					this.BankPlayerXp(p.getName(),p.getLevel());
					p.setLevel(0);
					Balance = Balance -(CreditToBankXp);
					account.getHoldings().setBalance(Balance);
					int GetRestoreXp = this.GetPlayerXp(p.getName());
					p.sendMessage("You have "+Integer.toString(GetRestoreXp)+" experince in bank");
				}else
				{
					p.sendMessage("You cant afford to bank your experince.");
				}
			}		
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	public void RepairItem(Player p, ItemStack obj,Boolean RepairItem)
	{
		// Inventory arrays contain null for empty slots, and these are skipped.
		if (obj!=null)
		{
			Account account = new Accounts().get(p.getName());				
			Double Balance = account.getHoldings().getBalance();							
			int RepairFactor = 5;
			// The checks run in order and a later match overrides an earlier one; names matching
			// none keep 5. Spade divides with integer division: a diamond spade gets 8/3 = 2 and a
			// wooden spade 1/3 = 0, which makes it free.
			if (obj.getType().name().toLowerCase().indexOf("wood")>-1){RepairFactor = 1;}
			if (obj.getType().name().toLowerCase().indexOf("stone")>-1){RepairFactor = 2;}
			if (obj.getType().name().toLowerCase().indexOf("iron")>-1){RepairFactor = 5;}
			if (obj.getType().name().toLowerCase().indexOf("diamond")>-1){RepairFactor = 8;}
			if (obj.getType().name().toLowerCase().indexOf("spade")>-1){RepairFactor = RepairFactor / 3;}
			
			Map<Enchantment,Integer> Ents = obj.getEnchantments();   
			Iterator<Enchantment> keyIter = Ents.keySet().iterator(); 
			int EnchantFactor = 0;
			while(keyIter.hasNext())
			{   
				Enchantment Ench = keyIter.next();
				int EnchLvl = Ents.get(Ench);
				// Each enchantment adds 15 per level, e.g. levels 3 and 1 give 60.
				EnchantFactor = EnchantFactor + (15*EnchLvl);
			}   	
					
			int MaxD = obj.getType().getMaxDurability();
			int ThisD = obj.getDurability();
			// Price is current damage times the factor. Enchantments scale it by
			// (100+EnchantFactor)/100, e.g. damage 100, factor 5 and EnchantFactor 60 give 500*1.6
			// = 800.
			float priceToRepair = ThisD*RepairFactor;
			if (EnchantFactor>0)
			{
				float EnchantExtra = ((float)(100+EnchantFactor)/100);
				priceToRepair = priceToRepair * EnchantExtra;
			}
			// Repairs only a single, damageable, damaged item the player can pay for; otherwise
			// nothing is charged, and in repair mode no message is sent.
			if (RepairItem && Balance >= priceToRepair && MaxD >0 && ThisD>0 && obj.getAmount()==1)
			{
				p.sendMessage(obj.getType().name()+" was repair at a price : "+priceToRepair);
				short RepairD = 0;
				obj.setDurability(RepairD);
				Balance = Balance -(priceToRepair);
				account.getHoldings().setBalance(Balance);
			}
			// Info mode only reports the price, even for items that could not be repaired.
			if (!RepairItem){p.sendMessage(obj.getType().name()+" repair price : "+priceToRepair);}
		}
	}
	
	private void RepairAllItems(Player p)
	{
		PlayerInventory inv = p.getInventory();
		  for( ItemStack stack : inv.getContents() ) {
			  RepairItem(p,stack,true);
		  }
		  for( ItemStack stack : inv.getArmorContents() ) {
			  RepairItem(p,stack,true);
		  }
		  // Armour is also covered by the loop above, but after that repair its durability is 0,
		  // so these calls fail the ThisD>0 test and charge nothing.
		  RepairItem(p,inv.getChestplate(),true);
  		  RepairItem(p,inv.getHelmet(),true);
		  RepairItem(p,inv.getLeggings(),true);
		  RepairItem(p,inv.getBoots(),true);
	}
	
	private void Cmd_Repair(Player p, String[] args)
	{
		if (args.length>= 2)
		{							
			if (args[1].equalsIgnoreCase("info"))
			{
				PlayerInventory inv = p.getInventory();
				ItemStack obj = inv.getItemInHand();
				
				RepairItem(p,obj,false);
			}
			if (args[1].equalsIgnoreCase("hand"))
			{
				PlayerInventory inv = p.getInventory();
				ItemStack obj = inv.getItemInHand();
				
				RepairItem(p,obj,true);
			}
			if (args[1].equalsIgnoreCase("all"))
			{
				RepairAllItems(p);
			}
			// Flips the flag between "0" and "1" and rewrites all ten lines, keeping the other
			// lines as read.
			if (args[1].equalsIgnoreCase("auto"))
			{
				String[] Settings = this.GetPlayerSettings(p);
				if (Settings[0].equalsIgnoreCase("0"))
				{
					Settings[0] = "1";
					p.sendMessage("Auto repair is now active.");					
				}else
				{
					Settings[0] = "0";
					p.sendMessage("Auto repair has been deactivated.");
				}	
				this.SavePlayerSettings(p,Settings);
			}			
		}
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	public int ConvertXpToLevels(int xp)
	{
		return 0;
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	private int ConvertLevelToXp(int Levels )
	{
		// Level n maps to round(1.75*n^2 + 5*n), e.g. level 30 gives 1575+150 = 1725; zero or
		// negative levels give 0.
		if (Levels>0)
		{
			// FORMULA
			// =1.75*G13^2+5*G13			
			double TE = 1.75 * Math.pow(Levels, 2)+5*Levels;
			TE = Math.round(TE);
			
			return (int) TE;
		}
		return 0;
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	private int GetPlayerXp(String playername)
	{
		// A missing file, an unreadable file or non-numeric content all give 0, so a player
		// without a file has an empty bank.
		String PlayerFile = strPluginDirectory+"/"+playername+"_xp.txt";
		try
		{
			FileReader fr = new FileReader(PlayerFile);
			BufferedReader br = new BufferedReader(fr);
			String Line = br.readLine();
			return Integer.parseInt(Line);
		}catch(Exception E){}
		return 0;
	}
	
	
	// ---------------------------------------------------------------------------------------------------------------------------
	private void BankPlayerSetExp(String playername, int BankingXp)
	{
		// Overwrites the file with the new total rather than appending; write failures are
		// ignored.
		String PlayerFile = strPluginDirectory+"/"+playername+"_xp.txt";
		try
		{
			FileWriter fw = new FileWriter(PlayerFile, false);		
			fw.write(Integer.toString(BankingXp));			
			fw.close();
		}
		catch(Exception E){}
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------
	private void BankPlayerXp(String playername, int Level)
	{
		String PlayerFile = strPluginDirectory+"/"+playername+"_xp.txt";
		try
		{
			// Reads the current total first and writes the sum, so banking accumulates: 225 banked
			// plus level 5 (68.75 rounds to 69) gives 294.
			int GetCurrentBankedXp = this.GetPlayerXp(playername);
			
			int Xp = ConvertLevelToXp(Level);
			int BankingXp = GetCurrentBankedXp + Xp;
			
			FileWriter fw = new FileWriter(PlayerFile, false);		
			fw.write(Integer.toString(BankingXp));			
			fw.close();
		}
		catch(Exception E){}
	}
	
	
	/**
	 * Writes exactly ten lines, so list must hold at least ten entries; a null entry is written as
	 * the text null.
	 */
	public void SavePlayerSettings(Player p, String[] list)
	{
		String playername = p.getName();		 
		String PlayerFile = strPluginDirectory+"/"+playername+"_settings.txt";
		try
		{			
			FileWriter fw = new FileWriter(PlayerFile, false);
			for (int i=0;i<10;i++)
			{
				fw.write(list[i]+"\r\n");
			}
			fw.close();			
		}
		catch(Exception E){}
	}
	
	/**
	 * Slots beyond the file's last line stay null. A file with more than ten lines overruns the
	 * array, and the exception is swallowed, so the first ten lines are returned.
	 */
	public String[] GetPlayerSettings(Player p)
	{
		String playername = p.getName();
		String PlayerFile = strPluginDirectory+"/"+playername+"_settings.txt";
		String[] list = new String[10];
		try
		{
			FileReader fr = new FileReader(PlayerFile);
			BufferedReader br = new BufferedReader(fr);
            String s;
            int i=0;
            while((s = br.readLine()) != null)
            {
                list[i] = s;
            	i++;
            }			
			return list;
		}catch(Exception E){}
		return list;
	}
	
	/**
	 * Writes ten "0" lines only when no file exists, so existing settings are never reset.
	 */
	public void InitPlayerSettings(Player p)
	{
		String[] list = new String[10];
		for (int i=0;i<10;i++)
		{
			list[i]="0";
		}
		String playername = p.getName();			 
		String PlayerFile = strPluginDirectory+"/"+playername+"_settings.txt";
		File f = new File(PlayerFile);
		if (f.exists()==false)
		{
			try
			{			
				FileWriter fw = new FileWriter(PlayerFile, false);
				for (int i=0;i<10;i++)
				{
					fw.write(list[i]+"\r\n");
				}
				fw.close();			
			}
			catch(Exception E)
			{
			
			}
		}		
	}
}
