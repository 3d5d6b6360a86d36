/*
 * Passes each scroll change to the primary listener, if there is one, and then to every added
 * listener, with the new and old positions unchanged. Unlike ClickDispatcher, added listeners stay
 * registered across events.
 */
package org.pelrirel.android.v6.listeners;

import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class ScrollChangeDispatcher
        extends
            ListenerHolder<CustomHorizontalScrollView.OnScrollChangedListener>
        implements
            CustomHorizontalScrollView.OnScrollChangedListener {

    /**
     * Starts with no primary listener, so until the protected field is set only added listeners
     * hear scroll changes.
     */
    protected ScrollChangeDispatcher() {
        super(null);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
        for (Iterator<CustomHorizontalScrollView.OnScrollChangedListener> iterator = listeners
                .iterator(); iterator.hasNext();) {
            CustomHorizontalScrollView.OnScrollChangedListener listener = iterator
                    .next();
            if (listener != null) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
