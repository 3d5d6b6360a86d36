/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in service, not served by the
 * registry). Sign-in is not available here: a login attempt reports an error to the registered callback, on
 * the main thread, and the user stays signed out.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Starts logins and logs out.
 */
public class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The callback receives the outcome of later logins. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        reportNotSignedIn();
    }

    public void logInWithReadPermissions(androidx.fragment.app.Fragment fragment, Collection<String> permissions) {
        reportNotSignedIn();
    }

    public void logInWithReadPermissions(android.support.v4.app.Fragment fragment, Collection<String> permissions) {
        reportNotSignedIn();
    }

    public void logInWithReadPermissions(android.app.Fragment fragment, Collection<String> permissions) {
        reportNotSignedIn();
    }

    /** Forgets the current token. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void reportNotSignedIn() {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(new FacebookException("Facebook sign-in is not available"));
            }
        });
    }
}
