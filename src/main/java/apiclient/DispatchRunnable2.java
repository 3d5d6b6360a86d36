/*
 * A Runnable whose kind selects one of three actions on its target. Kind 0 recomputes a
 * SignInConnectionTracker's state under its lock. Kind 1 clears field d of a session and calls q
 * on it. Any other kind refreshes a BaseQueueItem's progress view.
 */
package apiclient;

import app.util.j5_2;
import app.util.k5;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The lock is the same one the connection callbacks hold while writing results, so
                // the update sees a consistent pair.
                SignInConnectionTracker tracker = (SignInConnectionTracker) this.target;
                tracker.lock.lock();
                try {
                    SignInConnectionTracker.updateConnectionState(tracker);
                    return;
                } finally {
                    tracker.lock.unlock();
                }
            case 1:
                k5 session = ((j5_2) this.target).c;
                session.d = null;
                session.q();
                return;
            default:
                BaseQueueItem baseQueueItem = (BaseQueueItem) this.target;
                // updateScheduled is cleared only after the progress update, so a later change can
                // schedule another run.
                baseQueueItem.progressView.updateProgress();
                baseQueueItem.updateScheduled = false;
                baseQueueItem.progressView.postInvalidate();
                return;
        }
    }

    public DispatchRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
