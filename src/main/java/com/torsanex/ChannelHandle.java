/*
 * Holds the generated channel it is given; only package code can construct it.
 */
package com.torsanex;

public final class ChannelHandle
{
	private TorsaNexChannelGenerated channel;

	/* package */ ChannelHandle(TorsaNexChannelGenerated channel)
	{
		this.channel = channel;
	}
}
