/*
 * Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served by the registry): named
 * app instances with their options. It connects to nothing.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A Firebase app: a name, options and a context. The default app is created on first use.
 */
public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final Context context;
    private final FirebaseOptions options;
    private final String name;
    private boolean automaticResourceManagement;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context context, FirebaseOptions options, String name) {
        this.context = context;
        this.options = options;
        this.name = name;
    }

    /** Creates (or replaces) the app of that name. */
    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        FirebaseApp app = new FirebaseApp(context, options, name);
        apps.put(name, app);
        return app;
    }

    /** The default app, created without options when it does not exist yet. */
    public static synchronized FirebaseApp getInstance() {
        FirebaseApp app = apps.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(null, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
            apps.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    /** The app of that name; IllegalStateException when it was not initialised. */
    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void setAutomaticResourceManagementEnabled(boolean enabled) {
        automaticResourceManagement = enabled;
    }

    public boolean isAutomaticResourceManagementEnabled() {
        return automaticResourceManagement;
    }

    /**
     * The app's component of the given class (e.g. its messaging), made once through the class's public
     * constructor taking the app.
     */
    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getConstructor(FirebaseApp.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component " + type.getName() + " for app " + name, e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return context;
    }
}
