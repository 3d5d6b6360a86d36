/*
 * Handles the friends-list reply for ChannelServices: on success it rebuilds the user's profile
 * and the friends collection from the reply, then signals the wrapped callback with null; errors
 * are passed straight through.
 */
package com.torsanex;

import java.util.HashMap;
import java.util.Map;

public final class ChannelServices$1 extends Callback<TorsaNexChannelGenerated.FriendsList> {
    final ChannelServices val$services;
    final Callback val$callback;

    public ChannelServices$1(ChannelServices services, Callback callback) {
        this.val$services = services;
        this.val$callback = callback;
    }

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.FriendsList r) {
        // With no wrapped callback the reply is ignored, so nothing in services changes.
        if (this.val$callback != null) {
            ChannelServices services = this.val$services;
            services.userInfo.profile = new UserProfile(r.myProfile);
            ProfileCollection pc = services.friends;
            // A null friends list yields an empty array, not null.
            int count = r.friends == null ? 0 : r.friends.size();
            pc.profiles = new UserProfile[count];
            for (int i = 0; i < count; i++) {
                pc.profiles[i] = new UserProfile(r.friends.get(i));
            }
            // Keys are userIds mapped to true, so duplicate ids collapse to one entry.
            Map<String, Boolean> ids = new HashMap<String, Boolean>();
            for (UserProfile profile : pc.profiles) {
                ids.put(profile.userId, Boolean.valueOf(true));
            }
            pc.profileIds = ids;
            ids = new HashMap<String, Boolean>();
            // friendIds is filled from the blocked list; a null list leaves it empty.
            if (r.blocked != null) {
                for (String s : r.blocked) {
                    ids.put(s, Boolean.valueOf(true));
                }
            }
            pc.friendIds = ids;
            this.val$callback.onSuccess(null);
        }
    }

    @Override
    public final void onError(TorsaNexError error) {
        if (this.val$callback != null) {
            this.val$callback.onError(error);
        }
    }
}
