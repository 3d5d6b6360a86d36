/*
 * Holds the generated channel it is given; only package code can construct it.
 */
package com.torsanex;

public final class ChannelStore
{
	private TorsaNexChannelGenerated channel;

	/* package */ ChannelStore(TorsaNexChannelGenerated channel)
	{
		this.channel = channel;
	}

}
