package zenrira;

import app.analytics.AsyncResult;

import com.badlogic.gdx.assets.d_2;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import loading.AssetLoader;

/**
 * Runs asset loading tasks on a single background thread.
 */
public final class AsyncAssetLoader implements AssetLoader {
    
    /**
     * A single thread, so tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1, new LoaderThreadFactory());

    /**
     * Shuts down the loading thread and waits for it to finish.
     */
    @Override
    public void dispose () {
        executor.shutdown();
        try {
            // Waits with no practical time limit for queued tasks to finish. An interruption
            // becomes a GdxRuntimeException.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new GdxRuntimeException("Couldn't shutdown loading thread", e);
        }
    }

    /**
     * Submits the given task to the loading thread.
     *
     * @param task
     *            The task to run.
     * @return An {@link AsyncResult} on which you can wait for the loading task
     *         to finish.
     */
    public <T> AsyncResult loadAsync (d_2 task) {
        final Future<Object> future;
        // After dispose, submitting throws a GdxRuntimeException here before the executor can
        // reject the task.
        if (executor.isShutdown()) {
            throw new GdxRuntimeException("Cannot run tasks on an executor that has been shutdown (disposed)", 0);
        } else
            future = executor.submit(new LoadTask(task));
        return new AsyncResult(future);
    }
}
