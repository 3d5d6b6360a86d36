/*
 * Stand-in for the torsanex client SDK's com.torsanex.YahooProfile, a player's Yahoo profile. Sign-in is
 * not rebuilt here, so no profile is ever handed out. Only the getters that its caller names are here.
 */
package com.torsanex;

/**
 * A player's Yahoo profile: user id, display name and country code.
 */
public final class YahooProfile
{
	private String userId;
	private String displayName;
	private String countryCode;

	private YahooProfile()
	{
	}

	public String getUserId()
	{
		return userId;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getCountryCode()
	{
		return countryCode;
	}
}
