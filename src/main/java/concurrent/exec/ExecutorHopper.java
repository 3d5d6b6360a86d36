/*
 * Routes work among executors supplied at construction. runInBackground queues directly on the
 * background executor. postThenNotify queues a step there that forwards the task to the callback
 * executor, so the task itself runs on the callback executor. runAndWait blocks its caller until a
 * startup task has run on the background executor, and the shared lock makes concurrent callers
 * take turns.
 */
package concurrent.exec;

import app.startup.StartupTask;

import tasks.TaskExecutor;

public final class ExecutorHopper {
    public final Object lock = new Object();
    public final Executor primaryExecutor;
    public final Executor backgroundExecutor;
    public final Executor callbackExecutor;

    public ExecutorHopper(TaskExecutor uiExecutor,
                          TaskExecutor ioExecutor, dispatch.CallbackExecutor callbackExecutor) {
        primaryExecutor = uiExecutor;
        backgroundExecutor = ioExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    public final void postThenNotify(final Runnable task) {
        Runnable target = new Runnable() {
            @Override
            public void run() {
                // Only the forwarding happens on the background executor; the task's body runs
                // wherever callbackExecutor places it.
                callbackExecutor.submit(task);
            }
        };
        backgroundExecutor.submit(target);
    }

    public final void runInBackground(Runnable runnable) {
        backgroundExecutor.submit(runnable);
    }

    public final void runAndWait(StartupTask task) {
        NotifyingRunnable notifyingTask = new NotifyingRunnable(task);
        // The lock is held through the whole wait, so a second runAndWait caller cannot submit its
        // task until the first task completes.
        synchronized (lock) {
            runInBackground(notifyingTask);
            notifyingTask.awaitCompletion();
        }
    }
}
