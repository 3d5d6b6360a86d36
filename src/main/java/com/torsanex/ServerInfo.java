/*
 * Holds the generated channel. The host starts as null, the port as 0 and the server list as null.
 */
package com.torsanex;

public final class ServerInfo
{
	private String host = null;
	private int port = 0;
	private DbObject[] servers = null;
	private final TorsaNexChannelGenerated channel;

	/* package */ ServerInfo(TorsaNexChannelGenerated channel)
	{
		this.channel = channel;
	}
}
