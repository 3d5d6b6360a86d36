/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest (not served by the registry). Nothing is sent:
 * a request answers, on the main thread, with an error saying that the user is not signed in. Only a test may
 * give the "me" request a profile to answer with (testProfile).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * A "me" request for the signed-in user's profile.
 */
public class GraphRequest {
    /** Receives the profile object (null on error) and the whole response. */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject testProfile;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** The profile that later "me" requests answer with, or null (not signed in, the default); for tests only. */
    public static synchronized void testProfile(JSONObject profile) {
        testProfile = profile;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** Answers later on the main thread: no profile, an error "not signed in" (unless a test gave one). */
    public void executeAsync() {
        final JSONObject profile;
        synchronized (GraphRequest.class) {
            profile = testProfile;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && profile != null) {
                    callback.onCompleted(profile, new GraphResponse(profile, null));
                } else if (callback != null) {
                    callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError("Not signed in to Facebook")));
                }
            }
        });
    }
}
