/*
 * Bundles one login's state. Login builds it after the join request succeeds. Each per-area holder
 * is built here from the same generated channel, so they all share one token and one transport.
 * The redirect table is built only from the game id and the redirect map. The insight state also
 * gets the initial player insight state. The user id is kept privately.
 */
package com.torsanex;

public final class Connection
{
	private final ChannelProxy proxy;

	public final ChannelSession session;

	public final ObjectQueue cache;
	public final ChannelHolder2 handle;
	public final RedirectTable redirects;
	public final ServerInfo serverInfo;
	public final ChannelHolder matchmaker;

	public final ChannelStore store;
	public final ChannelState insightState;

	public final ChannelHandle bridge;
	public final ChannelServices stats;

	private final String connectUserId;

	/* package */ Connection(TorsaNexChannelGenerated channel, String gameId, String connectUserId,
			String gameFSRedirectMap, TorsaNexChannelGenerated.PlayerInsightState insightState)
	{
		this.proxy = new ChannelProxy(channel);
		this.connectUserId = connectUserId;

		this.session = new ChannelSession(channel);

		this.cache = new ObjectQueue(channel);
		this.handle = new ChannelHolder2(channel);
		// RedirectTable's constructor registers its map in a static table keyed by game id. A
		// second Connection for the same game replaces the earlier entry.
		this.redirects = new RedirectTable(gameId, gameFSRedirectMap);
		this.serverInfo = new ServerInfo(channel);
		this.matchmaker = new ChannelHolder(channel);
		this.store = new ChannelStore(channel);
		this.insightState = new ChannelState(channel, insightState);
		this.bridge = new ChannelHandle(channel);
		this.stats = new ChannelServices(channel);
	}

}
