/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager (sign-in service, not served by the
 * registry). Sign-in is not available here: a login attempt reports an error to the registered callback, on
 * the main thread, and the user stays signed out. Only a test may let the login succeed (testSignIn).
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
import java.util.HashSet;

/**
 * Starts logins and logs out.
 */
public class LoginManager {
    private static LoginManager instance;

    private static AccessToken testToken;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Lets later logins grant the given token, or fail (null, the default), and logs out; for tests only. */
    public static synchronized void testSignIn(AccessToken token) {
        testToken = token;
        AccessToken.setCurrentAccessToken(null);
    }

    /** The callback receives the outcome of later logins. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        answerLogin(permissions);
    }

    public void logInWithReadPermissions(androidx.fragment.app.Fragment fragment, Collection<String> permissions) {
        answerLogin(permissions);
    }

    public void logInWithReadPermissions(android.support.v4.app.Fragment fragment, Collection<String> permissions) {
        answerLogin(permissions);
    }

    public void logInWithReadPermissions(android.app.Fragment fragment, Collection<String> permissions) {
        answerLogin(permissions);
    }

    /** Forgets the current token. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void answerLogin(final Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token;
        synchronized (LoginManager.class) {
            token = testToken;
        }
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    target.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
                    return;
                }
                target.onError(new FacebookException("Facebook sign-in is not available"));
            }
        });
    }
}
