// Stand-in for Bukkit's Player: an op has every permission, any other player none.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	private final UUID uniqueId = UUID.randomUUID();
	private boolean op;

	public Player(String name, boolean op)
	{
		super(name);
		this.op = op;
	}

	public UUID getUniqueId()
	{
		return uniqueId;
	}

	public void setOp(boolean op)
	{
		this.op = op;
	}

	public boolean hasPermission(String name)
	{
		return op;
	}
}
