/*
 * Stand-in for the Play Games samples' helper com.google.example.games.basegameutils.BaseGameUtils (not served by
 * any registry): resolves a failed Play Games connection.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for the Play Games connection.
 */
public final class BaseGameUtils {
    private BaseGameUtils() {
    }

    /**
     * Starts the resolution of a failed connection when it has one (e.g. an account chooser) and says whether it did;
     * without one the failure stays unresolved and false is returned.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String fallbackErrorMessage) {
        if (!result.hasResolution()) {
            return false;
        }
        try {
            result.startResolutionForResult(activity, requestCode);
            return true;
        } catch (IntentSender.SendIntentException e) {
            client.connect();
            return false;
        }
    }
}
