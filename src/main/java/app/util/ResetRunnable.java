/*
 * Resets the owner's state with the captured timestamp and true. It then has the session load into
 * a new, empty AtomicReference whose contents are discarded.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetRunnable implements Runnable {
    public final ResetOwner owner;
    public final long timestamp;

    public ResetRunnable(ResetOwner owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ResetOwner resetOwner = this.owner;
        resetOwner.resetState(true, this.timestamp);
        resetOwner.context.session().loadInto(new AtomicReference());
    }
}
