/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm is not
 * served by the registry). There is no push service here: registration fails as with no Play services, and
 * nothing is sent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

/**
 * Push-message client: registration and the type of a received push intent.
 */
public class GoogleCloudMessaging {
    /** A push message with a payload. */
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    /** The server dropped pending messages. */
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    /** An upstream message could not be sent. */
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    /** The client of the process. */
    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Always fails: no push service is reachable, so no registration id is handed out. */
    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /**
     * The intent's "message_type" extra; for a push-receive intent without one, MESSAGE_TYPE_MESSAGE;
     * otherwise null.
     */
    public String getMessageType(Intent intent) {
        if (intent == null) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        if (type == null && ACTION_RECEIVE.equals(intent.getAction())) {
            return MESSAGE_TYPE_MESSAGE;
        }
        return type;
    }
}
