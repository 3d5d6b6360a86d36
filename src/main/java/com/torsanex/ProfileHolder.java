/*
 * Holds the user's own profile, set from myProfile by ChannelServices$1.
 */
package com.torsanex;

public final class ProfileHolder 
{
    public UserProfile profile;
    private TorsaNexChannelGenerated channel;
    
    ProfileHolder(TorsaNexChannelGenerated channel)
    {
        this.channel = channel;
    }
}
