/*
 * Signs a user in through the Facebook SDK and turns the profile into UserData for the app's login
 * flow. login either reuses a valid cached access token and requests the profile at once, or
 * starts the SDK login. The SDK then reports through onActivityResult and callbackManager to
 * onSuccess, onCancel or onError. ProfileRequestCallback delivers the profile to loginListener and
 * clears it. registerCallbacks must run before onActivityResult, because callbackManager is
 * created there.
 */
package app.facebook.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.Serializable;
import java.util.Arrays;

import login.AuthRequest;
import app.auth.LoginProvider;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.json.JSONException;
import org.json.JSONObject;

import social2.SessionCallbacks;

public final class FacebookLoginHandler extends LoginProvider implements FacebookCallback<LoginResult> {

    public CallbackManager callbackManager;
    public AuthRequest.FragmentRequestArguments loginListener;
    /**
     * Phase marker shared by login, logout and onError: 1 during login and 2 during logout.
     * onError forwards errors only in phase 1.
     */
    public int loginState;

    public static UserData toUserData(String token, @Nullable JSONObject object) throws JSONException {
        UserData userData = new UserData();
        // id is required, because getString throws JSONException when it is missing. Every other
        // field falls back to an empty string through optString.
        userData.id = object.getString("id");
        userData.setPassword("");
        userData.setName(object.optString("name", ""));
        userData.setLocale(object.optString("locale", ""));
        userData.setFirstName(object.optString("first_name", ""));
        userData.setLastName(object.optString("last_name", ""));
        userData.setLink(object.optString("link", ""));
        userData.setToken(token);
        userData.setGender(object.optString("gender", ""));
        String email = object.optString("email");
        userData.setEmail(email != null ? email : "");
        return userData;
    }

    @Override
    public void logout(SessionCallbacks.LogoutCallback logoutCallback) {
        // 2 marks a logout in progress
        loginState = 2;
        try {
            // Errors from the SDK logout are printed and swallowed, and the callback is still told
            // that logout succeeded.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logoutCallback != null) {
            logoutCallback.onSuccess(null);
        }
    }

    @Override
    public void registerCallbacks(AbstractView abstractView) {
        // Each call creates a new CallbackManager, and onActivityResult forwards to whichever one
        // was created last.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    public void login(AbstractView<? extends Serializable, ? extends Presenter> fragment, Bundle args, AuthRequest.FragmentRequestArguments callback) {
        // 1 marks a login in progress
        loginState = 1;
        // Stored before any request starts, because the asynchronous profile callback and onError
        // read it later.
        loginListener = callback;
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A cached, unexpired token skips the login dialog entirely.
        boolean isAccessTokenValid = accessToken != null && !accessToken.isExpired();
        if (isAccessTokenValid) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileRequestCallback(this, accessToken));
            Bundle parameters = new Bundle();
            // These fields must keep covering the keys toUserData reads; onSuccess sends the same
            // list again.
            parameters.putString("fields", "id, email, name, locale, first_name, last_name, link, gender");
            request.setParameters(parameters);
            request.executeAsync();
        } else {
            try {
                LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // An IllegalStateException from the SDK reaches the caller as a generic error
                // message instead of propagating.
                callback.onError("Facebook error");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult result) {
        // Storing the token lets the next login call find it valid and go straight to the profile
        // request.
        AccessToken.setCurrentAccessToken(result.getAccessToken());
        final AccessToken accessToken = result.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileRequestCallback(this, accessToken));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email, name, locale, first_name, last_name, link, gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        // Cancellation is forwarded whatever the loginState is, and loginListener is kept.
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (loginState == 1) {
            AuthRequest.FragmentRequestArguments loginResultCallback = loginListener;
            final String message = error.getMessage();
            if (loginResultCallback != null) {
                loginResultCallback.onError(message);
            }
            // Cleared after reporting so that a later error for the same attempt is not delivered
            // again.
            loginListener = null;
        }
    }
}
