// Replacement of the iConomy 6 economy plug-in, for running afp_pack without a Minecraft server.
package com.iCo6.system;

import java.util.HashMap;
import java.util.Map;

public class Accounts
{
	// one account a name, kept while the server runs
	private static final Map<String, Account> accounts = new HashMap<String, Account>();

	public Account get(String name)
	{
		if (!accounts.containsKey(name))
		{
			accounts.put(name, new Account());
		}
		return accounts.get(name);
	}
}
