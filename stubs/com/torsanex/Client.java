/*
 * Stand-in for the torsanex client SDK's com.torsanex.Client, the handle that a Yahoo sign-in
 * (TorsaNex.authenticate) hands out. Sign-in is not rebuilt here: it reports not signed in, so no
 * Client is ever made. Only the members that its caller names are here.
 */
package com.torsanex;

/**
 * A signed-in player's session; its Yahoo part gives the player's own profile after a refresh.
 */
public final class Client
{
	public final YahooPart yahoo = new YahooPart();

	private Client()
	{
	}

	/** The error that every sign-in call reports: the player is not signed in. */
	static TorsaNexError notSignedIn()
	{
		return new TorsaNexError(ErrorCode.InvalidAuth, "Not signed in.");
	}

	/** The Yahoo part of the session. */
	public static final class YahooPart
	{
		public final Profiles profiles = new Profiles();

		/** Not signed in: the callback gets the error. */
		public void refresh(Callback<Void> callback)
		{
			if (callback != null)
				callback.onError(notSignedIn());
		}
	}

	/** The profiles of the Yahoo part. */
	public static final class Profiles
	{
		/** Not signed in: there is no profile. */
		public YahooProfile getMyProfile() throws TorsaNexError
		{
			throw notSignedIn();
		}
	}
}
