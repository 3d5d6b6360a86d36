/*
 * Stand-in for the Facebook SDK 3 com.facebook.Session (sign-in service; not served by the registry). No
 * sign-in is available here: opening a session fails (CLOSED_LOGIN_FAILED, reported to the callbacks on the
 * main thread) and no access token ever exists.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook login session and its state.
 */
public class Session {
    /** Told of every state change. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** What to ask for when opening. */
    public static class OpenRequest {
        private List<String> permissions = new ArrayList<>();
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest(androidx.fragment.app.Fragment fragment) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback statusCallback) {
            this.callback = statusCallback;
            return this;
        }

        public List<String> getPermissions() {
            return permissions;
        }
    }

    private static Session activeSession;

    private SessionState state = SessionState.CREATED;
    private final List<StatusCallback> callbacks = new ArrayList<>();

    public Session(Context context) {
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    /** No saved session can be restored here (there is never a token): null. */
    public static Session restoreSession(Context context, Object cachingStrategy, StatusCallback callback, Bundle bundle) {
        return null;
    }

    /** Nothing to save: there is never a token. */
    public static void saveSession(Session session, Bundle bundle) {
    }

    /** Creates the active session and tries to open it; the attempt fails. */
    public static Session openActiveSession(Activity activity, androidx.fragment.app.Fragment fragment,
                                            boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        session.addCallback(callback);
        setActiveSession(session);
        session.failLogin();
        return session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** There is never a token: null. */
    public String getAccessToken() {
        return null;
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /** The login attempt fails: Facebook sign-in is not available. */
    public void openForRead(OpenRequest openRequest) {
        if (openRequest != null && openRequest.callback != null) {
            addCallback(openRequest.callback);
        }
        failLogin();
    }

    /** No login screen ran, so no result is the session's. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        setState(SessionState.CLOSED, null);
    }

    private void failLogin() {
        setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook sign-in is not available"));
    }

    private void setState(final SessionState newState, final Exception exception) {
        state = newState;
        final List<StatusCallback> targets = new ArrayList<>(callbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }
}
