/*
 * Forwards horizontal scroll changes to a primary listener and then to every listener in the
 * inherited set, passing the new and old positions through unchanged.
 */
package listeners;

import org.pelrirel.android.v6.listeners.ListenerHolder;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class MultiScrollListener extends ListenerHolder implements CustomHorizontalScrollView.OnScrollChangedListener {
    /**
     * The primary starts as null, so onScrollChanged skips it until one is assigned and only the
     * set's listeners are called.
     */
    protected MultiScrollListener() {
        super(null);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        Object primary = this.listener;
        if (primary != null) {
            ((CustomHorizontalScrollView.OnScrollChangedListener) primary).onScrollChanged(l, t, oldl, oldt);
        }
        // Unlike the click relay, nothing is removed here, so each listener in the set receives
        // every scroll event, in HashSet order rather than insertion order.
        Iterator it = ((HashSet) this.listeners).iterator();
        while (it.hasNext()) {
            CustomHorizontalScrollView.OnScrollChangedListener scrollListener = (CustomHorizontalScrollView.OnScrollChangedListener) it.next();
            // Null entries in the set are skipped instead of throwing.
            if (scrollListener != null) {
                scrollListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
