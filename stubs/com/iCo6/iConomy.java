// Replacement of the iConomy 6 economy plug-in, for running afp_pack without a Minecraft server.
package com.iCo6;

import org.bukkit.plugin.java.JavaPlugin;

// the plug-in that afp_pack detects by its class name
public class iConomy extends JavaPlugin
{
}
