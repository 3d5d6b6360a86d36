/*
 * Caches the signed-in user's profile once Yahoo's refresh stores it, opens a profile page in a
 * web dialog using the channel's token, and loads other users' profiles by id, either blocking or
 * through a callback. Both load paths wrap each returned channel profile in a YahooProfile,
 * keeping the order the channel returned. For an empty id list they skip the channel and give back
 * an empty array.
 */
package com.torsanex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class YahooProfiles
{
	private TorsaNexChannelGenerated channel;

	private YahooProfile myProfile;
	
	YahooProfiles(TorsaNexChannelGenerated channel, Yahoo yahoo)
	{	
		this.channel = channel;
	}
	
	/**
	 * myProfile stays null until refreshed runs, so this throws YahooNotLoaded before the first
	 * successful refresh.
	 */
	public YahooProfile getMyProfile() throws TorsaNexError
	{
		if(myProfile != null)
			return myProfile;
		
		throw new TorsaNexError(ErrorCode.YahooNotLoaded, "Cannot access profile before Yahoo has loaded. Please call client.Yahoo.Refresh() first.");
	}
	
	public void showProfile(Activity activity, String userId, final Callback<Void> closedCallback)
	{		
		Map<String,String> parameters = new HashMap<String,String>();		
		parameters.put("userId", userId);
		
		// The map the dialog returns is dropped, and closing it reports success to closedCallback
		// with null.
		WebDialog.show(activity, "profile", parameters, channel.getToken(),
			new Callback<Map<String,String>>() {
				
				@Override
				public void onSuccess(Map<String, String> result) {						
					closedCallback.onSuccess(null);
				}
			
				@Override
				public void onError(TorsaNexError error) {						
					closedCallback.onError(error);
				}
			}
		);		
	}
	
	public YahooProfile[] loadProfiles(String[] userIds) throws TorsaNexError
	{
		if(userIds.length > 0)
		{
			ArrayList<TorsaNexChannelGenerated.SocialProfile> profiles = channel.socialLoadProfiles(new ArrayList<String>(Arrays.asList(userIds)));
			YahooProfile[] ret = new YahooProfile[profiles.size()];			
			for(int i = 0; i < ret.length; i++)
				ret[i] = new YahooProfile(profiles.get(i));
			return ret;
		}
		else
			return new YahooProfile[0];
	}
	
	/**
	 * With a null callback nothing is requested. With no ids, the callback gets an empty array and
	 * the channel is never called.
	 */
	public void loadProfiles(String[] userIds, final Callback<YahooProfile[]> callback) {  
		if (callback != null) {
			if (userIds.length > 0) {
				channel.socialLoadProfiles(new ArrayList<String>(Arrays.asList(userIds)), 
					new Callback<TorsaNexChannelGenerated.SocialLoadProfilesOutput>() {
						public void onSuccess(TorsaNexChannelGenerated.SocialLoadProfilesOutput result) {
							ArrayList<TorsaNexChannelGenerated.SocialProfile> profiles = result.Profiles;
							YahooProfile[] ret = new YahooProfile[profiles.size()];
							for (int i = 0; i < ret.length; i++)
								ret[i] = new YahooProfile(profiles.get(i));
							callback.onSuccess(ret);
						}
						public void onError(TorsaNexError error) {
							callback.onError(error);
						}
					}		
				);
			}
			else
				callback.onSuccess(new YahooProfile[0]);
		}
	}
	
	/**
	 * Package-private setter, reached from Yahoo's refresh path.
	 */
	void refreshed(YahooProfile profile)
	{
		myProfile = profile;
	}
}
