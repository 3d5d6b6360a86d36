/*
 * Holds the generated channel it is given in a final field; only package code can construct it.
 */
package com.torsanex;

public final class ChannelHolder2
{
	private final TorsaNexChannelGenerated channel;

	/* package */ ChannelHolder2(TorsaNexChannelGenerated channel)
	{
		this.channel = channel;
	}
}
