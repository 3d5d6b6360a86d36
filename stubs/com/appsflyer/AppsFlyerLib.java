/*
 * Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (install attribution; not served by the
 * registry). Analytics stand-in: it records the settings and events it is given and sends nothing.
 */
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The attribution tracker: keeps its key, settings and every logged event in memory.
 */
public class AppsFlyerLib {
    /** One logged event: its name and values (an empty map when none were given). */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private Object conversionListener;
    private boolean started;
    private boolean collectImei = true;
    private boolean anonymized;
    private boolean debugLog;
    private int minTimeBetweenSessions;
    private final Map<String, Object> additionalData = new HashMap<>();
    private final List<LoggedEvent> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** Older form of init: sets the developer key. */
    public static void setAppsFlyerKey(String key) {
        INSTANCE.devKey = key;
    }

    /** Older form: records an install event. */
    public static void sendTracking(Context context) {
        INSTANCE.logEvent(context, "Install", null);
    }

    /** Older form: records an event with one string value. */
    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Map<String, Object> values = new HashMap<>();
        values.put(eventName, eventValue);
        INSTANCE.logEvent(context, eventName, values);
    }

    public synchronized AppsFlyerLib init(String key, Object listener, Context context) {
        this.devKey = key;
        this.conversionListener = listener;
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    public synchronized void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public synchronized void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public synchronized void anonymizeUser(boolean anonymize) {
        anonymized = anonymize;
    }

    public synchronized void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    /** Values added to every later event. */
    public synchronized void setAdditionalData(Map<String, Object> data) {
        additionalData.clear();
        if (data != null) {
            additionalData.putAll(data);
        }
    }

    /** Records the event with the additional data merged under its own values. */
    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = new HashMap<>(additionalData);
        if (eventValues != null) {
            values.putAll(eventValues);
        }
        events.add(new LoggedEvent(eventName, values));
    }

    public synchronized String getDevKey() {
        return devKey;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
