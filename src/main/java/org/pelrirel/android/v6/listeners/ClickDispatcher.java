/*
 * Passes each click first to the listener given at construction and then to each listener added
 * through addListener. Each added listener fires for that one click and is then removed, so
 * additions act as one-shot hooks.
 */
package org.pelrirel.android.v6.listeners;

import android.view.View;

import java.util.Iterator;

public final class ClickDispatcher extends ListenerHolder<View.OnClickListener>
        implements
            View.OnClickListener {

    public ClickDispatcher(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // added listeners are notified once and then dropped
        for (Iterator<View.OnClickListener> iterator = listeners.iterator(); iterator
                .hasNext();) {
            View.OnClickListener listener = iterator.next();
            if (listener != null) {
                listener.onClick(v);
            }
            // Removing through the iterator rather than through the set keeps the loop valid while
            // it empties the set.
            iterator.remove();
        }
    }
}
