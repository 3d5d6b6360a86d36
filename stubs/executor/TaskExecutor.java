/*
 * Stand-in for the Helpshift SDK's task executor (the shrunk build's executor package; the SDK is not
 * served by the registry).
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's tasks on its background thread (execute) or on the main thread (post).
 */
public class TaskExecutor {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable task) {
        background.execute(task);
    }

    public void post(Runnable task) {
        mainHandler.post(task);
    }
}
