/*
 * Bundles the state tied to one channel: a profile holder, a lock object and a friends collection
 * that receives this instance as its owner.
 */
package com.torsanex;

public final class ChannelServices 
{
    private final ChannelLock lock;
    public final ProfileHolder userInfo;
    public final ProfileCollection friends;
    public TorsaNexChannelGenerated channel;
    
    public ChannelServices(TorsaNexChannelGenerated channel)
    {
        this.userInfo = new ProfileHolder(channel);
        this.lock = new ChannelLock();
        this.friends = new ProfileCollection(channel, this);
        this.channel = channel;        
    }
}
