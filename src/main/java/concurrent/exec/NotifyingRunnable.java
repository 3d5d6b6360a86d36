/*
 * Wraps a startup task so another thread can block until it has run. run executes the task while
 * holding a monitor and, even if the task throws, sets the finished flag and wakes all waiters.
 * awaitCompletion waits on the same monitor until that flag is set.
 */
package concurrent.exec;

import app.startup.StartupTask;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NotifyingRunnable implements Runnable {
    public final Object monitor = new Object();
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final Runnable task;

    public NotifyingRunnable(StartupTask task) {
        this.task = task;
    }

    public final void awaitCompletion() {
        synchronized (monitor) {
            try {
                // Testing the flag before each wait covers a task that finished before the wait
                // began, as well as spurious wakeups.
                while (!finished.get()) {
                    monitor.wait();
                }
            } catch (InterruptedException e) {
                Logger.logException(e, "NotifyingRunnable", "Exception in NotifyingRunnable");
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        synchronized (monitor) {
            try {
                task.run();
            } finally {
                finished.set(true);
                monitor.notifyAll();
            }
        }
    }
}
