// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.inventory;

public interface Recipe
{
}
