/*
 * Holds one primary listener plus a set of extra ones for the dispatchers. The set is a HashSet,
 * so the same listener added twice is kept once and calls follow no set order.
 */
package org.pelrirel.android.v6.listeners;

import java.util.HashSet;
import java.util.Set;

public class ListenerHolder<L> {
    protected Set<L> listeners = new HashSet<L>();
    protected L listener;

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public final void addListener(L listener) {
        listeners.add(listener);
    }

    public final void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }
}
