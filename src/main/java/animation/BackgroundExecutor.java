/*
 * Holds one shared cached thread pool that creates threads as needed and reuses idle ones.
 */
package animation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
