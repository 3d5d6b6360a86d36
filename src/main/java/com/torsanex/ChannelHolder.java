package com.torsanex;

public final class ChannelHolder {

	private String title = null;
	private TorsaNexChannelGenerated channel;
	
	/**
	 * Package-private, so only com.torsanex code creates holders around a channel.
	 */
	ChannelHolder(TorsaNexChannelGenerated channel) {
		this.channel = channel;
	}
}
