// Stand-in for the Bukkit API
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public class PlayerFishEvent
{
	public enum State
	{
		FISHING, CAUGHT_FISH, CAUGHT_ENTITY, FAILED_ATTEMPT, IN_GROUND
	}

	Player player;
	State state;

	public PlayerFishEvent(Player player, State state)
	{
		this.player = player;
		this.state = state;
	}

	public Player getPlayer()
	{
		return player;
	}

	public State getState()
	{
		return state;
	}
}
