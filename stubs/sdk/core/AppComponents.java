/*
 * Stand-in for the Helpshift SDK's component hub (the shrunk build's sdk.core package; the SDK is not
 * served by the registry). The stand-in SDK is never installed: instance stays null, so isReady() is
 * false and callers skip their SDK tasks.
 */
package sdk.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the SDK's shared parts once it is installed.
 */
public final class AppComponents {
    /** The installed SDK, or null while it is not installed. */
    public static AppComponents instance;

    /** Runs the SDK's tasks. */
    public final TaskQueue taskQueue = new TaskQueue();

    /** The unread-count handler. */
    public push.PushHandler pushHandler;

    /** The signed-in support account. */
    public Account account;

    /** Whether the support chat screen is showing. */
    public boolean chatScreenVisible;

    /** Whether the app is in the foreground. */
    public boolean appInForeground;

    /** Whether the SDK is installed. */
    public static boolean isReady() {
        return instance != null;
    }

    /** Runs tasks on the main thread (post) or on the SDK's background thread (submit). */
    public static final class TaskQueue {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final ExecutorService background = Executors.newSingleThreadExecutor();

        public void post(Runnable task) {
            mainHandler.post(task);
        }

        public void submit(Runnable task) {
            background.execute(task);
        }
    }

    /** A support account. */
    public static final class Account {
        public String userId;

        public String getUserId() {
            return userId;
        }
    }
}
