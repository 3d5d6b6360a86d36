/*
 * Stand-in for the Odnoklassniki Android SDK's ru.ok.android.sdk.OkTokenRequestListener (the SDK is not
 * served by the registry).
 */
package ru.ok.android.sdk;

/**
 * Told how a sign-in request ended.
 */
public interface OkTokenRequestListener {
    /** Signed in: the access token. */
    void onSuccess(String token);

    void onError();

    void onCancel();
}
