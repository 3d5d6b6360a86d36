/*
 * Signs in through the Facebook SDK and turns the Graph profile into UserData. attachView creates
 * a CallbackManager and registers this object as the login callback. onActivityResult feeds the
 * login screen's result into that manager, which then calls onSuccess, onCancel or onError here.
 * login keeps the caller's UserCallback in pendingCallback and either reuses a still-valid token
 * or opens the login dialog. Both paths end in fetchUserProfile, whose asynchronous Graph answer
 * is parsed and delivered to that callback.
 */
package org.pelrirel.android.v6.authentication.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.Serializable;
import java.util.Arrays;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.CallbackNotifier;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookAuthenticationService extends CallbackNotifier implements FacebookCallback {

    private CallbackManager callbackManager;

    /**
     * Callback of the login in progress. It is cleared after a profile is delivered or a login
     * error is reported.
     */
    private AuthenticationService.UserCallback pendingCallback;

    /**
     * Holds 1 while logging in and 2 after logout. onError reports failures only when it is 1.
     */
    private int requestType;

    @Override
    public final void onSuccess(Object o) {
        LoginResult result = (LoginResult) o;
        // Makes the new token the SDK's current one, so the next login call finds it valid and
        // skips the dialog.
        AccessToken.setCurrentAccessToken(result.getAccessToken());

        fetchUserProfile(result.getAccessToken());
    }

    @Override
    public final void attachView(AbstractView<? extends Serializable, ? extends Controller> view){
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    public final void init(){
    }

    public final void destroy(){

    }

    /**
     * attachView must run first, because callbackManager is only created there.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void loadFriends(int friendsCount, int offset, DataCallback<FriendList> callback){

    }

    @Override
    public final void getFriendProfile(long friendId, final DataCallback<Object> callback){
    }

    @Override
    public final void login(final AbstractView<? extends Serializable, ? extends Controller> view, Bundle extra, UserCallback callback){
        requestType = 1;
        pendingCallback = callback;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A cached, unexpired token skips the dialog and goes straight to the profile request.
        if (accessToken != null && !accessToken.isExpired()) {
            fetchUserProfile(accessToken);
        } else {
            // Opens the login dialog. Its result returns through onActivityResult to onSuccess,
            // onCancel or onError.
            LoginManager.getInstance().logInWithReadPermissions(view, Arrays.asList("public_profile", "email"));
        }
    }

    @Override
    public final void logout(DataCallback<Object> callback){
        requestType = 2;
        // Logout completes synchronously, so success is reported at once with no data.
        LoginManager.getInstance().logOut();
        notifySuccess(callback, null);
    }

    private void fetchUserProfile(final AccessToken accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("TEST", object.toString());
                        try {

                            // The same token that authorised the Graph request is stored in the
                            // resulting UserData.
                            String token = accessToken.getToken();

                            UserData user = parseUserData(object, token);

                            notifySuccess(pendingCallback, user);
                            pendingCallback = null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // These are the requested profile fields, and parseUserData reads the same names back.
        parameters.putString("fields", "id, email, name, locale, first_name, last_name, link, gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    protected static UserData parseUserData(JSONObject user, String accessToken) throws JSONException {
        UserData userData = new UserData();
        // id is the only required field: if it is missing, getString throws JSONException. Every
        // other field falls back to an empty string, and username is always empty.
        userData.playerId = user.getString("id");
        userData.username = "";
        userData.name = user.optString("name", "");
        userData.language = user.optString("locale", "");
        userData.firstName = user.optString("first_name", "");
        userData.lastName = user.optString("last_name", "");
        userData.link = user.optString("link", "");

        userData.token = accessToken;
        userData.gender = user.optString("gender", "");
        String email = user.optString("email");
        if (email == null) {
            email = "";
        }
        userData.email = email;

        return userData;
    }

    @Override
    public final void sendMessage(String message, DataCallback<Integer> callback){

    }

    @Override
    public final void onCancel() {
        notifyCancel(pendingCallback);
    }

    @Override
    public final void onError(FacebookException error) {
        if (requestType == 1) {
            notifyError(pendingCallback, error.getMessage());
            pendingCallback = null;
        }
    }
}
