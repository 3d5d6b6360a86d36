/*
 * Runnable whose action is picked by an int tag given at construction. It either reschedules
 * itself on a fragment's glow view, runs an action held behind a weak reference, or fully scrolls
 * a horizontal scroll view. Both fields are final, so one instance repeats the same action every
 * time it runs.
 */
package alvevio;

import com.google.android.gms.internal.measurement.a4_2;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

import deferred.DeferredAction;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind fixes target's type: 0 needs CreateAlveVioFragment, 1 needs a4_2, anything else
        // CustomHorizontalScrollView. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                // Keeps the glow animation running by rescheduling itself
                ((CreateAlveVioFragment) this.target).glowView
                        .schedule(this, 0);
                return;
            case 1:
                // The action is reachable only through a weak reference, so once it has been
                // collected get returns null and the run does nothing.
                DeferredAction action = (DeferredAction) ((WeakReference) ((a4_2) this.target).a).get();
                if (action != null) {
                    action.perform();
                    return;
                }
                return;
            default:
                ((CustomHorizontalScrollView) this.target).fullScroll(66);
                return;
        }
    }
}
