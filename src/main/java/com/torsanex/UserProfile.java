/*
 * Copies one player profile record's strings into this object and wraps lastOnline in a Date,
 * which reads it as milliseconds since the epoch.
 */
package com.torsanex;

import java.util.Date;

public final class UserProfile 
{
    public String userId;
    public String name;
    private String network;
    private Date createdDate;
    public String imageUrl;
        
    UserProfile(TorsaNexChannelGenerated.PlayerProfile r)
    {
        this.userId = r.userId;
        this.name = r.displayName;
        this.network = r.avatarUrl;
        this.createdDate = new Date(r.lastOnline);
        this.imageUrl = r.countryCode;
    }
}
