/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging's dependencies are not
 * served by the registry). No push service runs here: nothing is received, so the app's subclass gets a message
 * or a token only when its host hands one over.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that receives push messages and registration tokens.
 */
public abstract class FirebaseMessagingService extends Service {

    /** Called with each message received. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called with each new registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
