/*
 * Runnable base for work that must run under the ConnectingState's lock on a worker thread.
 * Subclasses put their work in execute. run holds the lock around it, skips it if the thread was
 * interrupted, and posts any RuntimeException to the client's handler rather than letting it
 * escape.
 */
package app.apiclient.internal;

import android.os.Handler;

import androidx.annotation.WorkerThread;

import java.util.concurrent.locks.Lock;

public abstract class LockedTask implements Runnable {

    public final ConnectingState state;

    public LockedTask(ConnectingState connectingState) {
        this.state = connectingState;
    }

    @WorkerThread
    public abstract void execute();

    @Override // java.lang.Runnable
    @WorkerThread
    public final void run() {
        ConnectingState connectingState = this.state;
        Lock lock = connectingState.lock;
        lock.lock();
        try {
            // Thread.interrupted clears the interrupt flag as it reads it. An interrupted run
            // takes the lock, does nothing, and releases it.
            if (Thread.interrupted()) {
                return;
            }
            execute();
        } catch (RuntimeException e) {
            Handler handler = connectingState.apiClient.handler;
            // The exception travels as the message's obj with code 2, so the handler deals with it
            // on its own thread; the lock is still released by finally.
            handler.sendMessage(handler.obtainMessage(2, e));
        } finally {
            lock.unlock();
        }
    }
}
