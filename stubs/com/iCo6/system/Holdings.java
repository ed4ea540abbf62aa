// Replacement of the iConomy 6 economy plug-in, for running afp_pack without a Minecraft server.
package com.iCo6.system;

public class Holdings
{
	private double balance;

	public Double getBalance()
	{
		return balance;
	}

	public void setBalance(double balance)
	{
		this.balance = balance;
	}
}
