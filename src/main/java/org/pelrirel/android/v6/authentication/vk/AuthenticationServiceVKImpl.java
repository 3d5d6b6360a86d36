/*
 * Signs a user in through the VK SDK and wraps VK API requests for a page of friends, an app
 * invite and a wall post, turning each reply into notifications from CallbackNotifier. login
 * either reuses a stored token that passes isTokenValid or saves the caller in pendingCallback and
 * calls VKSdk.a with the activity, after which new tokens reach tokenTracker, which calls
 * fetchUser. fetchUser builds a UserData from the returned user and clears pendingCallback whether
 * it succeeds or fails. SDK errors pass through deliverError, except code -102, which fetchUser
 * and onActivityResult report through notifyCancel.
 */
package org.pelrirel.android.v6.authentication.vk;

import android.content.Intent;
import android.os.Bundle;

import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.d;
import com.vk.sdk.api.e;
import com.vk.sdk.api.model.VKApiUser;
import com.vk.sdk.api.model.VKList;
import com.vk.sdk.api.model.VKWallPostResult;
import com.vk.sdk.c;

import java.io.Serializable;
import java.util.Random;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.CallbackNotifier;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationServiceVKImpl extends CallbackNotifier {

    /**
     * Scope list handed to VKSdk.a both in login and when tokenTracker sees a null token while a
     * login is waiting.
     */
    private static final String[] permissions = new String[]{"wall"};
    public static final String defaultAvatarUrl;

    public enum AttachmentType {PHOTO, VIDEO, AUDIO, DOC, PAGE, NOTE, POLL, ALBUM}

    /**
     * sendMessage picks one of these six ids at random for its attachment.
     */
    private static final long photoIds[] = new long[]{
            384412713,
            384412700,
            384412695,
            384412689,
            384412676,
            384412664
    };

    static {
        // Read once from a freshly built VKApiUser, so defaultAvatarUrl holds whatever its h field
        // starts with in a new instance.
        VKApiUser u = new VKApiUser();
        defaultAvatarUrl = u.h;
    }

    /**
     * Set by attachView; tokenTracker takes the activity from it, so it must be attached before a
     * null token arrives while a login is pending.
     */
    private AbstractView<? extends Serializable, ? extends Controller> view;
    /**
     * Caller of a login that had to go through VKSdk.a; read by tokenTracker and onActivityResult,
     * cleared by both handlers in fetchUser. Null means no sign-in is waiting.
     */
    private AuthenticationService.UserCallback pendingCallback;

    private c tokenTracker = new c() {
        @Override
        public void a(com.vk.sdk.b_2 newToken) {
            // A null token restarts the sign-in only while some login is still waiting; otherwise
            // it is ignored.
            if (newToken == null) {
                if (pendingCallback != null) {
                    VKSdk.a(view.getActivity(), permissions);
                }
            } else {
                newToken.c();
                // Passes the new token's a value to fetchUser with the waiting callback, the same
                // value login passes from a stored token.
                fetchUser(newToken.a, pendingCallback);
            }
        }
    };

    private void fetchUser(final String token, final AuthenticationService.UserCallback callback) {
        final VKParameters parameters = VKParameters.a("fields", "photo_200", "photo_400_orig");
        new com.vk.sdk.api.a.c().a(parameters).a(new com.vk.sdk.api.d.a_2() {
            @Override
            public void a(e response) {
                super.a(response);
                UserData userData = new UserData();

                // Only the element at index 0 of the returned list is read.
                VKList res = (VKList) response.d;
                final VKApiUser user = (VKApiUser) res.a(0);

                // The numeric H field becomes the string playerId, e.g. 12345 becomes "12345".
                final String userId = String.valueOf(user.H);
                userData.playerId = userId;
                userData.firstName = user.b;
                userData.lastName = user.c;
                // Here username comes from the user's toString, unlike loadFriends, which joins
                // first and last name.
                userData.username = user.toString();
                userData.avatarUrl = user.h;
                userData.avatarUrlBig = user.l;
                userData.token = token;

                notifySuccess(callback, userData);
                // Cleared after notifying so tokenTracker no longer sees a waiting login.
                pendingCallback = null;
            }

            @Override
            public void a(com.vk.sdk.api.b_2 error) {
                super.a(error);

                // Error code -102 is reported as a cancellation.
                if (error != null && error.f == -102) {
                    notifyCancel(callback);
                } else {
                    deliverError(callback, error);
                }
                pendingCallback = null;
            }
        });
    }

    @Override
    public final void attachView(AbstractView<? extends Serializable, ? extends Controller> view) {
        this.view = view;
    }

    @Override
    public final void init() {
        // Calls a() on tokenTracker; destroy undoes this.
        tokenTracker.a();
    }

    @Override
    public final void destroy() {
        // Reverses init: the tracker is passed to VKSdk.b and its a flag is set to false.
        VKSdk.b(tokenTracker);
        tokenTracker.a = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The success branch is empty, since user data is fetched only from tokenTracker and
        // login; errors go to pendingCallback, which this handler leaves set.
        VKSdk.a(requestCode, resultCode, data, new com.vk.sdk.d() {
            @Override
            public void a(Object o) {
            }

            @Override
            public void a(com.vk.sdk.api.b_2 error) {
                if (error != null && error.f == -102) {
                    notifyCancel(pendingCallback);
                } else {
                    deliverError(pendingCallback, error);
                }
            }
        });
    }

    @Override
    public final void logout(AuthenticationService.DataCallback<Object> callback) {
        // Success with null is sent right after VKSdk.e returns, without waiting on any reply.
        VKSdk.e();
        notifySuccess(callback, null);
    }

    @Override
    public final void loadFriends(int index, int skipCount,
                            final AuthenticationService.DataCallback<FriendList> callback) {
        // count is fixed at 10 and offset is skipCount, so skipCount 20 asks for the 21st to 30th
        // entries; index is not part of the request.
        final VKParameters params = VKParameters.a("extended", 1, "count", 10, "offset", skipCount,
                "type", "invite", "fields", "photo_200");
        final d request = new d("apps.getFriendsList", params);
        request.a(new com.vk.sdk.api.d.a_2() {
            @Override
            public void a(e response) {
                try {
                    final FriendList result = new FriendList();

                    final JSONObject jsonResult = response.b.getJSONObject("response");

                    // totalFriendsCount is the server's total, which can exceed the length of this
                    // page's items.
                    result.totalFriendsCount = jsonResult.getInt("count");

                    final JSONArray jsonFriends = jsonResult.getJSONArray("items");
                    final UserData[] friends = new UserData[jsonFriends.length()];
                    for (int i = 0; i < jsonFriends.length(); i++) {
                        final JSONObject jsonFriend = jsonFriends.getJSONObject(i);

                        final UserData userData = new UserData();
                        final int friendId = jsonFriend.getInt("id");
                        userData.playerId = String.valueOf(friendId);
                        final String firstName = jsonFriend.getString("first_name");
                        userData.firstName = firstName;
                        final String lastName = jsonFriend.getString("last_name");
                        userData.lastName = lastName;

                        // The full name joins first and last name with a space, e.g. "Ann" and
                        // "Lee" give "Ann Lee".
                        final String friendFullName = firstName + " " + lastName;
                        userData.username = friendFullName;

                        // photo_200 is optional per entry; without it avatarUrl stays null.
                        String photo200 = null;
                        if (jsonFriend.has("photo_200")) {
                            photo200 = jsonFriend.getString("photo_200");
                        }
                        userData.avatarUrl = photo200;

                        friends[i] = userData;
                    }
                    result.friends = friends;
                    notifySuccess(callback, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyError(callback, null);
                }
            }

            @Override
            public void a(com.vk.sdk.api.b_2 error) {
                deliverError(callback, error);
            }
        });
    }

    @Override
    public final void getFriendProfile(final long playerId,
                                 final AuthenticationService.DataCallback<Object> callback) {
        // Sends an apps.sendRequest of type invite to playerId; the reply body is not read and
        // success carries null.
        final VKParameters params = VKParameters.a("user_id", playerId, "type", "invite");
        final d request = new d("apps.sendRequest", params);
        request.a(new com.vk.sdk.api.d.a_2() {
            @Override
            public void a(e response) {
                notifySuccess(callback, null);
            }

            @Override
            public void a(com.vk.sdk.api.b_2 error) {
                deliverError(callback, error);
            }
        });
    }

    /**
     * A null error gives notifyError a null argument; otherwise the error's g field is passed on.
     */
    private <Data> void deliverError(AuthenticationService.DataCallback<Data> callback, com.vk.sdk.api.b_2 error) {
        notifyError(callback, error == null ? null : error.g);
    }

    @Override
    public final void login(AbstractView<? extends Serializable, ? extends Controller> view,
                      Bundle extras, AuthenticationService.UserCallback callback) {
        com.vk.sdk.b_2 token = com.vk.sdk.b_2.b();
        // A usable stored token skips the sign-in screen and goes straight to fetchUser with
        // callback, without storing it in pendingCallback.
        if (isTokenValid(token)) {
            fetchUser(token.a, callback);
        } else {
            pendingCallback = callback;
            // Uses the activity of the view passed to login, not the one from attachView.
            VKSdk.a(view.getActivity(), permissions);
        }
    }

    private boolean isTokenValid(com.vk.sdk.b_2 token) {
        // Valid means non-null with a() returning false.
        return token != null && !token.a();
    }

    @Override
    public final void sendMessage(String msg, final AuthenticationService.DataCallback<Integer> callback) {
        final Random random = new Random();
        // nextInt gives 0 to 5 for the six ids; e.g. 2 selects 384412695 and the attachment
        // becomes "photo-44995972_384412695".
        final int rn = random.nextInt(photoIds.length);

        final long photoId = photoIds[rn];
        final String attachmentType = AttachmentType.PHOTO.toString().toLowerCase();
        final String attachment = attachmentType + "-44995972_" + photoId;

        // friends_only and from_group are both sent as 0 alongside the message and the attachment.
        final VKParameters parameters = VKParameters.a("friends_only", 0, "from_group", 0,
                "message", msg, "attachments", attachment);
        new com.vk.sdk.api.a.d().a(parameters).a(new com.vk.sdk.api.d.a_2() {
            @Override
            public void a(e response) {
                final VKWallPostResult result = (VKWallPostResult) response.d;
                // The wall post result's a field is delivered as the Integer result.
                notifySuccess(callback, result.a);
            }

            @Override
            public void a(com.vk.sdk.api.b_2 error) {
                deliverError(callback, error);
            }
        });
    }
}
