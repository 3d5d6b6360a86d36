/*
 * Friends data for one ChannelServices; ChannelServices$1 fills profiles, profileIds by userId and
 * friendIds from the blocked list, all null before that.
 */
package com.torsanex;

import java.util.Map;

public final class ProfileCollection 
{
    
    private final TorsaNexChannelGenerated channel;
    private final ChannelServices owner;
    UserProfile[] profiles;
    Map<String,Boolean> profileIds;
    Map<String,Boolean> friendIds;
    
    ProfileCollection(TorsaNexChannelGenerated pioChannel, ChannelServices owner)
    { 
        this.channel = pioChannel;
        this.owner = owner;
    }    
}
