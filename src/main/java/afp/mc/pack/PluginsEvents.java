/*
 * Bukkit event listener tied to a PackMain instance through a static field. When a player joins it
 * creates their default settings. When a held item nears the end of its durability it triggers a
 * paid repair, if the player's auto-repair flag is "1". For block growth and item drops with
 * specific type ids it queues the object in the plugin's shared lists and schedules a task 20
 * ticks later that takes the oldest entry and may place type id 59 blocks nearby.
 */
package afp.mc.pack;

import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class PluginsEvents implements Listener 
{
		
	public static PackMain plugin;
	private static final Logger log = Logger.getLogger("Minecraft");
    public PluginsEvents(PackMain instance)
    {
        plugin = instance;
    }
        
    @EventHandler
    public void OnPlayerWorld(PlayerJoinEvent event)
    {
    	Player p = event.getPlayer();    	
    	this.plugin.InitPlayerSettings(p);
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void OnItemBreak(PlayerInteractEvent event)
    {
    	final ItemStack Fitem = event.getItem();   
    	if (Fitem != null)
    	{
    		short ItemDur = Fitem.getDurability();
    		@SuppressWarnings("deprecation")
			short MaxD = Fitem.getType().getMaxDurability();
    		if (MaxD >0)
    		{
    			// Fires once damage reaches max minus 5, e.g. at 245 or more for max 250. Every
    			// interaction in that range retries the repair, which charges only when the
    			// balance covers it.
    			short RepairD = (short) (MaxD - 5);				
    			if (ItemDur >= RepairD)
    			{
    				Player p = event.getPlayer();
    				String[] Settings = this.plugin.GetPlayerSettings(p);
    				if (Settings[0].equalsIgnoreCase("1"))
    				{
    					this.plugin.RepairItem(p, Fitem,true);
    				}    				
    			}    			
    		}
    	}
    }
    
    @EventHandler
    public void OnGrow(BlockGrowEvent event)
    {
    	final Block block = event.getBlock();
		if (block.getTypeId() == 59)
		{			
			// The task takes index 0, not this block; each event adds one entry and schedules one
			// task with the same delay, so tasks drain the list in arrival order.
			plugin.blocks.add(block);
			 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
			 {
			        public void run()
			        {
			        	Block ThisBlock = plugin.blocks.get(0);
			        	plugin.blocks.remove(0);
			        	
			        	if ( ThisBlock.getTypeId() == 59)
			        	{			        		
			        		Location b1 = ThisBlock.getLocation();
			        		// Checks the 3x3 area at the block's height. Each empty spot above a
			        		// type 60 block becomes type 59 when nextInt(100) gives 0 to 70, a
			        		// chance of 71 in 100.
			        		for (int x= -1; x < 2; x++)
			    			{
			    				for (int z= -1; z < 2; z++)
			    				{
			    					Location b2 = ThisBlock.getLocation().clone();
			    					b2.setZ(b1.getZ() + z);
			    					b2.setX(b1.getX() + x);
			    					Block NBlock = b2.getBlock();
			    					// NBlock was read before Y was lowered, so it is at the
			    					// block's own height while b2 now points one below it.
			    					b2.setY(b1.getY() -1 );
			    					
			    					Random r = new Random();
			    					int chance =  r.nextInt(100);
			    					if (b2.getBlock().getTypeId() == 60 && NBlock.getTypeId()==0)
			    					{			    						
			    						if (chance<= 70)
			    						{			    					
			    							NBlock.setTypeId(59);
			    						}
			    					}			    					
			    				}			    				
			    			}
			        	}
			        }
			  }, 20L);	        
		}    	
    }
    
    
    @EventHandler
    public void OnItemSpawned(PlayerDropItemEvent event)
    {
    	final Item _item = event.getItemDrop();    	   	    
   	  if (_item.getItemStack().getTypeId() == 295)
   	  {
   		 plugin.seeds.add(_item);
   		 plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() 
   		 {
    		 public void run() 
    		 {
    			 // Takes the oldest queued drop, in the same first-in, first-out way as the growth
    			 // task.
    			 Item item = plugin.seeds.get(0);
    			 plugin.seeds.remove(0);
    			 if ( item.getItemStack().getTypeId() == 295)
    			 {
    				 Block middletop = item.getLocation().getBlock();
    				 Vector downvec = item.getVelocity();
    				 downvec.setX(0);
    				 downvec.setY(-1);
    				 downvec.setZ(0);
    			 
    				 Vector upvec = item.getVelocity();
    				 upvec.setX(0);
    				 upvec.setY(1);
    				 upvec.setZ(0);

    				 Vector tmpvec = item.getVelocity();
    				 Location loc = middletop.getLocation().add(downvec);
    				 Boolean abort = false;
    				 // Scans the 3x3 area one block below the item, plants at the first fitting
    				 // spot and removes the item, so one drop places at most one block.
    				 for (int i = 0; i< 3; i++)
    				 {
    					 for (int j = 0; j< 3; j++)
    					 {
    						 tmpvec.setX(i - 1);
    						 tmpvec.setY(0);
    						 tmpvec.setZ(j - 1);

    						 Location tmploc = loc.clone();
    						 tmploc.add(tmpvec);
    						 if (tmploc.getBlock().getTypeId() == 60)
    						 {
    							 tmploc.add(upvec);
    							 if (tmploc.getBlock().getTypeId() == 0)
    							 {
    								 tmploc.getBlock().setTypeId(59);
    								 item.remove();
    								 abort = true;
    								 break;
    							 }
    						 }
    					 }
    					 if (abort){ break;}
    				 }
    			 }
    		 }
   		 }, 20L);
   	  }
   }
}
