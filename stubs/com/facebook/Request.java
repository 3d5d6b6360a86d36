/*
 * Stand-in for the Facebook SDK 3 com.facebook.Request (not served by the registry). Nothing is sent: a "me"
 * request answers, on the main thread, without a user and with the error "not signed in".
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * A Graph API request of the signed-in user.
 */
public class Request {
    /** Receives the user (null on error) and the response. */
    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public Session getSession() {
        return session;
    }

    /** Runs the requests: each answers later with "not signed in". */
    public static void executeBatchAsync(Request... requests) {
        for (final Request request : requests) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (request.callback != null) {
                        request.callback.onCompleted(null, new Response(new FacebookRequestError("Not signed in to Facebook")));
                    }
                }
            });
        }
    }
}
