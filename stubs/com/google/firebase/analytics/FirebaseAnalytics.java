/*
 * Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served by the
 * registry). Analytics stand-in: it records the events it is given and sends nothing.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's analytics: one instance, a log of events.
 */
public final class FirebaseAnalytics {
    /** One logged event: its name and parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;
    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records a copy of the event. */
    public synchronized void logEvent(String name, Bundle params) {
        events.add(new LoggedEvent(name, params != null ? new Bundle(params) : new Bundle()));
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
