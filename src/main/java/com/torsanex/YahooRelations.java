package com.torsanex;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the current relations for a Yahoo user.
 */
public class YahooRelations {
    /**
     * The three fields declared below stay null until refreshed runs. Until then getFriends,
     * isFriend and isBlocked throw YahooNotLoaded.
     */
    private final TorsaNexChannelGenerated channel;
    private final Yahoo yahoo;

    YahooRelations(TorsaNexChannelGenerated channel, Yahoo yahoo) {
        this.channel = channel;
        this.yahoo = yahoo;
    }
    
    private YahooProfile[] friends;
    private Map<String, Boolean> friendLookup;
    private Map<String, Boolean> blockedLookup;
    
    
    /**
     * Gets the list of users who are in the Yahoo user's friends list.
     * @throws TorsaNexError If Yahoo has not been loaded yet.
     */
    public YahooProfile[] getFriends() throws TorsaNexError {
        // Null means refreshed has never run. After a refresh with no friends this is an empty
        // array and does not throw.
        if (friends == null)
            throw new TorsaNexError(ErrorCode.YahooNotLoaded, "Cannot access profile before Yahoo has loaded. Please call client.Yahoo.Refresh() first.");

        return friends;
    }
    
    /**
     * Gets whether there is a given user in the Yahoo user's friends list.
     * @throws TorsaNexError If Yahoo has not been loaded yet.
     * @param userId The user id
     */
    public boolean isFriend(String userId) throws TorsaNexError {
        if (friendLookup == null)
            throw new TorsaNexError(ErrorCode.YahooNotLoaded, "Cannot access friends before Yahoo has loaded. Please call client.Yahoo.Refresh() first.");

        // Only the key matters here, because refreshed stores every value as true.
        return friendLookup.containsKey(userId);
    }
    
    /**
     * Gets whether there is a given user in the Yahoo user's blocked users list.
     * @throws TorsaNexError If Yahoo has not been loaded yet.
     * @param userId The user id
     */
    public boolean isBlocked(String userId) throws TorsaNexError {
        if (blockedLookup == null)
            throw new TorsaNexError(ErrorCode.YahooNotLoaded, "Cannot access blocked users before Yahoo has loaded. Please call client.Yahoo.Refresh() first.");

        return blockedLookup.containsKey(userId);
    }
    
    /**
     * Shows the "requestFriendship" dialog for a given user.
     * @param activity The Android activity to display the dialog in.
     * @param userId The id of the user for which to send a Friendship request
     * @param closedCallback A callback to call when the dialog is closed.
     */
    public void showRequestFriendshipDialog(Activity activity, String userId, Callback<Void> closedCallback)
     {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userId", userId);
        // The dialog's result map is ignored. A successful close reaches closedCallback as null,
        // and errors are passed on unchanged. closedCallback may be null.
        WebDialog.show(activity, "requestfriendship", data, channel.getToken(), new Callback<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) {
                if (closedCallback != null) closedCallback.onSuccess(null);
            }

            @Override
            public void onError(TorsaNexError error) {
                if (closedCallback != null) closedCallback.onError(error);
            }
        });
    }
    
    /**
     * Shows the "requestBlockUser" dialog for a given user.
     * @param activity The Android activity to display the dialog in.
     * @param userId The id of the user to block
     * @param closedCallback A callback to call when the dialog is closed and Yahoo has been refreshed.
     */
    public void showRequestBlockUserDialog(Activity activity, String userId, final Callback<Void> closedCallback)
     {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("userId", userId);
        WebDialog.show(activity, "requestblockuser", data, channel.getToken(), new Callback<Map<String, String>>() {

            @Override
            public void onSuccess(Map<String, String> result) {
                // After a block, Yahoo is always refreshed before closedCallback runs, so
                // isBlocked already reflects the new list. A refresh error goes to closedCallback
                // instead of success.
                yahoo.refresh(new Callback<Void>() {

                    @Override
                    public void onSuccess(Void result) {
                        if (closedCallback != null) closedCallback.onSuccess(null);
                    }

                    @Override
                    public void onError(TorsaNexError error) {
                        if (closedCallback != null) closedCallback.onError(error);
                    }
                });
            }

            @Override
            public void onError(TorsaNexError error) {
                if (closedCallback != null) closedCallback.onError(error);
            }
        });
    }
    
    /**
     * Shows the Yahoo Friends Manager, allowing the current user to manage their friends list.
     * @param activity The Android activity to display the dialog in.
     * @param closedCallback A callback to call when the dialog is closed. If the list was updated, Yahoo is refreshed first.
     */
    public void showFriendsManager(Activity activity, final Callback<Void> closedCallback)
     {
        HashMap<String, String> data = new HashMap<String, String>();
        WebDialog.show(activity, "friendsmanager", data, channel.getToken(), new Callback<Map<String,String>>() {

            @Override
            public void onSuccess(Map<String, String> result) {
                // Yahoo is refreshed only when the dialog result has an "updated" key, whatever
                // its value. Otherwise closedCallback succeeds at once.
                if (result.containsKey("updated")) {
                    yahoo.refresh(new Callback<Void>() {

                        @Override
                        public void onSuccess(Void result) {
                            if (closedCallback != null) closedCallback.onSuccess(null);
                        }

                        @Override
                        public void onError(TorsaNexError error) {
                            if (closedCallback != null) closedCallback.onError(error);
                        }
                    });
                } else {
                    if (closedCallback != null) closedCallback.onSuccess(null);
                }
            }

            @Override
            public void onError(TorsaNexError error) {
                if (closedCallback != null) closedCallback.onError(error);
            }
        });
    }
    
    /**
     * Shows the Yahoo Blocked Users Manager, allowing the current user to manage their blocked users list.
     * @param activity The Android activity to display the dialog in.
     * @param closedCallback A callback to call when the dialog is closed. If the list was updated, Yahoo is refreshed first.
     */
    public void showBlockedUsersManager(Activity activity, final Callback<Void> closedCallback)
     {
        HashMap<String, String> data = new HashMap<String, String>();
        WebDialog.show(activity, "blockedusersmanager", data, channel.getToken(), new Callback<Map<String, String>>() {
            
            @Override
            public void onSuccess(Map<String, String> result) {
                // Same rule as the friends manager: only the presence of "updated" triggers a
                // refresh.
                if (result.containsKey("updated")) {
                    yahoo.refresh(new Callback<Void>() {

                        @Override
                        public void onSuccess(Void result) {
                            if (closedCallback != null) closedCallback.onSuccess(null);
                        }

                        @Override
                        public void onError(TorsaNexError error) {
                            if (closedCallback != null) closedCallback.onError(error);
                        }
                    });
                } else {
                    if (closedCallback != null) closedCallback.onSuccess(null);
                }
            }

            @Override
            public void onError(TorsaNexError error) {
                if (closedCallback != null) closedCallback.onError(error);
            }
        });
    }
    
    /**
     * Rebuilds friends and both lookups from the server output. A null Friends or Blocked list
     * counts as empty, so after one call the getters never throw.
     */
    void refreshed(TorsaNexChannelGenerated.SocialRefreshOutput content) {
        
        int len = content.Friends == null ? 0 : content.Friends.size();
        
        this.friends = new YahooProfile[len];
        for (int i = 0; i < len; i++)
            this.friends[i] = new YahooProfile(content.Friends.get(i));
        
        // Each lookup is built in a new map and assigned only when complete, so readers see either
        // the old map or the full new one. Duplicate ids collapse into one key.
        Map<String, Boolean> newFriendLookup = new HashMap<String, Boolean>();
        for (YahooProfile friend : this.friends)
            newFriendLookup.put(friend.getUserId(), true);
        friendLookup = newFriendLookup;
        
        // Blocked ids are stored exactly as sent, without being wrapped in YahooProfile.
        Map<String, Boolean> newIgnoredLookup = new HashMap<String, Boolean>();
        if (content.Blocked != null) {
            for (String ignored : content.Blocked)
                newIgnoredLookup.put(ignored, true);
        }
        blockedLookup = newIgnoredLookup;
    }
    
}
