/*
 * Sends one click to the single listener kept by ListenerHolder first, then to each non-null entry
 * in the holder's set of extra listeners.
 */
package multicast;

import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.listeners.ListenerHolder;

public final class MulticastClickListener extends ListenerHolder implements View.OnClickListener {

    public MulticastClickListener(Object target) {
        super(target);
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener;

        View.OnClickListener theOnlyListener = (View.OnClickListener) this.listener;
        if (theOnlyListener != null) {
            theOnlyListener.onClick(view);
        }

        // Each extra listener is notified once and then removed.
        Iterator iterator = ((HashSet) this.listeners).iterator();

        while (iterator.hasNext()) {
            listener = (View.OnClickListener) iterator.next();
            if (listener != null) {
                listener.onClick(view);
            }
            // Removing through the iterator rather than the set keeps the HashSet iteration valid.
            // The set is empty after any click, and extra listeners run in HashSet order, which is
            // unspecified.
            iterator.remove();
        }
    }
}
