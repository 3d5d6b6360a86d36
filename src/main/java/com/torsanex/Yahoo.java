/*
 * Groups profile, payment and relation helpers that share one channel, and pulls the social state
 * through that channel so the profile and relation helpers can cache it. Refresh comes in a
 * blocking form and a callback form, and both hand the channel's output to the same private step.
 */
package com.torsanex;

public class Yahoo
{
	private final YahooPayments payments;

	public final YahooProfiles profiles;
	public final YahooRelations relations;
	private TorsaNexChannelGenerated channel;
	
	public Yahoo(TorsaNexChannelGenerated channel)
	{
		profiles = new YahooProfiles(channel, this);
		payments = new YahooPayments(channel, this);
		relations = new YahooRelations(channel, this);
		this.channel = channel;
	}

	public void refresh() throws TorsaNexError
	{
		refreshed(channel.socialRefresh());
	}
	
	public void refresh(final Callback<Void> callback)
	{
		channel.socialRefresh(new Callback<TorsaNexChannelGenerated.SocialRefreshOutput>() {
			public void onSuccess(TorsaNexChannelGenerated.SocialRefreshOutput result) {
				if(callback != null) {
					refreshed(result);
					callback.onSuccess(null);		
				}
			}
			public void onError(TorsaNexError error) {
				if(callback != null) {
					callback.onError(error);
				}
			}			
		});
				
	}
	
	private void refreshed(TorsaNexChannelGenerated.SocialRefreshOutput content)
	{
		// Wraps the user's own profile from the output so getMyProfile can return it, while
		// relations take the whole output.
		profiles.refreshed(new YahooProfile(content.MyProfile));
		relations.refreshed(content);
	}
};
