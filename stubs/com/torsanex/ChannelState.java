/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the service of a connection
 * that holds the player's insight state sent at login.
 */
package com.torsanex;

/**
 * The player's insight state of this login, on the connection's channel.
 */
public final class ChannelState
{
	private final TorsaNexChannelGenerated channel;
	private final TorsaNexChannelGenerated.PlayerInsightState state;

	/* package */ ChannelState(TorsaNexChannelGenerated channel, TorsaNexChannelGenerated.PlayerInsightState state)
	{
		this.channel = channel;
		this.state = state;
	}
}
