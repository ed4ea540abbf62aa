// Stand-in for the Bukkit API, for running afp_pack without a Minecraft server.
package org.bukkit.plugin;

public interface Plugin
{
}
