/*
 * Forwards every call to the wrapped channel. invoke is the exception: while the error field is
 * non-null, it hands that error to the callback and stops.
 */
package com.torsanex;

final class ChannelProxy
		extends Channel
{
	private final Channel channel;
	private TorsaNexError error;

	ChannelProxy(Channel theChannel)
	{
		channel = theChannel;
	}

	@Override
	public <O extends ProtoMessage> void invoke(int methodId, ProtoMessage args, O output,
			Callback<O> callback)
	{
		// The stored error takes precedence, so the wrapped channel is not invoked at all in that
		// case. A null callback means the error is simply dropped.
		if (error != null)
		{
			if (callback != null)
				callback.onError(error);
			return;
		}
		channel.invoke(methodId, args, output, callback);
	}

	@Override
	public void setToken(String value)
	{
		channel.setToken(value);
	}

	@Override
	public String getToken()
	{
		return channel.getToken();
	}

}
