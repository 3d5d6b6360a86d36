/*
 * Abstract channel that sends an input message under an integer method index, reports the output
 * message through a callback, and keeps a token string.
 */
package com.torsanex;

public abstract class Channel {

	Channel() {}

	public abstract <O extends ProtoMessage> void invoke(int index, ProtoMessage inputMessage,
			O outputFactory, Callback<O> callback);

	public abstract void setToken(String value);

	public abstract String getToken();

}
