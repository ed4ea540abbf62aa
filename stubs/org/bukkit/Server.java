// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server: a small server
// with one flat world and the player Steve, and its console (main), which reads lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.iCo6.iConomy;
import com.iCo6.system.Accounts;

public class Server
{
	public final List<Recipe> recipes = new ArrayList<Recipe>();
	public final World world = new World();
	public final Player player = new Player("Steve", new Location(world, 0.5, 65, 0.5));
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;

	// makes plugins/, installs iConomy, enables the plug-in that plugin.yml names and lets Steve join
	@SuppressWarnings("unchecked")
	public Server() throws ReflectiveOperationException
	{
		new File("plugins").mkdir();
		pluginManager.plugins.add(new iConomy());
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.server = this;
		pluginManager.plugins.add(plugin);
		plugin.onEnable();
		System.out.println(player.getName() + " joined");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public boolean addRecipe(Recipe recipe)
	{
		recipes.add(recipe);
		System.out.println("Recipe added: " + recipe);
		return true;
	}

	// one console line; returns what the host answers
	public String handle(String line)
	{
		String[] words = line.trim().split(" +");
		ItemStack[] contents = player.getInventory().getContents();
		ItemStack[] armor = player.getInventory().getArmorContents();
		if (words[0].startsWith("/"))
		{
			String label = words[0].substring(1);
			// Only exact names under commands in plugin.yml match; aliases, which Bukkit also
			// resolves, are not checked.
			if (!commands.containsKey(label))
			{
				return "Unknown command: " + label;
			}
			// The result of onCommand is dropped; Bukkit sends the command's usage text when it is
			// false.
			plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
			return "";
		}
		switch (words[0])
		{
			case "money":
				new Accounts().get(player.getName()).getHoldings().setBalance(Double.parseDouble(words[1]));
				return "";
			case "level":
				player.setLevel(Integer.parseInt(words[1]));
				return "";
			case "give":
				int slot = Integer.parseInt(words[1]);
				ItemStack item = new ItemStack(Material.valueOf(words[2]), 1);
				item.setDurability(words.length > 3 ? Short.parseShort(words[3]) : 0);
				(slot < 36 ? contents : armor)[slot % 36] = item;
				return "";
			case "use":
				pluginManager.callEvent(new PlayerInteractEvent(player, player.getItemInHand()));
				return "";
			case "drop":
				Item drop = new Item(player.getLocation(), contents[0]);
				contents[0] = null;
				world.entities.add(drop);
				pluginManager.callEvent(new PlayerDropItemEvent(drop));
				return "";
			case "set":
				block(words).setTypeId(Material.valueOf(words[4]).getId());
				return "";
			case "grow":
				pluginManager.callEvent(new BlockGrowEvent(block(words)));
				return "";
			// Time moves only on tick lines, one scheduler step each, while a Bukkit server ticks
			// by itself about 20 times a second.
			case "tick":
				for (int i = 0; i < Integer.parseInt(words[1]); i++)
				{
					scheduler.tick();
				}
				return "";
			case "block":
				return block(words).getType().name();
			case "show":
				return show(contents, armor);
			default:
				return "Unknown line: " + line;
		}
	}

	private Block block(String[] words)
	{
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private String show(ItemStack[] contents, ItemStack[] armor)
	{
		StringBuilder text = new StringBuilder("level " + player.getLevel() + ", balance " + new Accounts().get(player.getName()).getHoldings().getBalance());
		for (int slot = 0; slot < 40; slot++)
		{
			ItemStack item = slot < 36 ? contents[slot] : armor[slot - 36];
			if (item != null)
			{
				text.append("\nslot " + slot + ": " + item);
			}
		}
		for (Entity entity : world.entities)
		{
			text.append(entity instanceof ExperienceOrb ? "\norb " + ((ExperienceOrb) entity).getExperience() + " xp" : "\nitem " + ((Item) entity).getItemStack());
		}
		return text.toString();
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			try
			{
				String answer = server.handle(line);
				if (!answer.isEmpty())
				{
					System.out.println(answer);
				}
			}
			catch (RuntimeException e)
			{
				System.out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
	}
}
