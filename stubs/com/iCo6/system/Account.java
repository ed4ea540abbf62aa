// Replacement of the iConomy 6 economy plug-in, for running afp_pack without a Minecraft server.
package com.iCo6.system;

public class Account
{
	private final Holdings holdings = new Holdings();

	public Holdings getHoldings()
	{
		return holdings;
	}
}
