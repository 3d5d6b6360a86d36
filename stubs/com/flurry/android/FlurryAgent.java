/*
 * Stand-in for the Flurry SDK's com.flurry.android.FlurryAgent (analytics; not served by the registry), with
 * both the plain names and the short names (a) of the shrunk build. Analytics stand-in: it records the
 * sessions and events it is given and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session and event log.
 */
public final class FlurryAgent {
    /** One logged event: its name and parameters (empty when none were given). */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, String> parameters;

        LoggedEvent(String name, Map<String, String> parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }

    private static final List<LoggedEvent> events = new ArrayList<>();
    private static String apiKey;
    private static int openSessions;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String key) {
        apiKey = key;
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
        events.add(new LoggedEvent(eventName, parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>()));
    }

    /** Short name of logEvent(String). */
    public static void a(String eventName) {
        logEvent(eventName);
    }

    /** Short name of onStartSession. */
    public static void a(Context context, String key) {
        onStartSession(context, key);
    }

    /** Short name of onEndSession. */
    public static void a(Context context) {
        onEndSession(context);
    }

    public static synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public static synchronized int getOpenSessions() {
        return openSessions;
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }
}
