/*
 * Stand-in for the Odnoklassniki Android SDK's ru.ok.android.sdk.Odnoklassniki (the SDK is not served by the
 * registry). Sign-in stand-in: no one is signed in. A sign-in request reports an error to the token listener,
 * and an API request fails, as there is no access token.
 */
package ru.ok.android.sdk;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * The client of one Odnoklassniki application.
 */
public class Odnoklassniki {
    private final String appId;
    private OkTokenRequestListener tokenRequestListener;

    private Odnoklassniki(String appId) {
        this.appId = appId;
    }

    /** A client of the given application. */
    public static Odnoklassniki createInstance(Context context, String appId, String appSecretKey, String appPublicKey) {
        return new Odnoklassniki(appId);
    }

    public void setTokenRequestListener(OkTokenRequestListener tokenRequestListener) {
        this.tokenRequestListener = tokenRequestListener;
    }

    /** Asks the user to sign in: the listener hears an error, as no one can sign in here. */
    public void requestAuthorization(Context context, boolean oauthOnly, String... permissions) {
        if (tokenRequestListener != null) {
            tokenRequestListener.onError();
        }
    }

    /** Calls an API method: fails, as no one is signed in. */
    public String request(String apiMethod, Map<String, String> params, String httpMethod) throws IOException {
        throw new IOException("Not signed in to Odnoklassniki application " + appId);
    }
}
