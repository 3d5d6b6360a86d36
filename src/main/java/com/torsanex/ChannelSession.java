/*
 * Holds the generated channel, plus a key-value field that starts out null.
 */
package com.torsanex;

public final class ChannelSession
{
	private TorsaNexChannelGenerated.KeyValue session = null;
	private final TorsaNexChannelGenerated channel;

	/* package */ ChannelSession(TorsaNexChannelGenerated channel)
	{
		this.channel = channel;
	}
}
