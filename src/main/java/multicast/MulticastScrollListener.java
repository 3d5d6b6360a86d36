/*
 * Passes each scroll change of a CustomHorizontalScrollView on to the single listener kept by
 * ListenerHolder, then to every non-null listener in its HashSet. All four coordinates are passed
 * unchanged.
 */
package multicast;

import java.util.HashSet;
import java.util.Iterator;

import org.pelrirel.android.v6.listeners.ListenerHolder;
import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class MulticastScrollListener extends ListenerHolder implements CustomHorizontalScrollView.OnScrollChangedListener {

    public MulticastScrollListener(Object target) {
        super(target);
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        CustomHorizontalScrollView.OnScrollChangedListener listener;

        CustomHorizontalScrollView.OnScrollChangedListener singleReceiver = (CustomHorizontalScrollView.OnScrollChangedListener) this.listener;
        if (singleReceiver != null) {
            singleReceiver.onScrollChanged(left, top, oldLeft, oldTop);
        }

        // Unlike the click multicaster, entries are never removed here, so every registered
        // listener hears every scroll. The cast assumes the holder's collection is a HashSet, and
        // the calling order follows HashSet iteration, which is unspecified.
        HashSet listeners = (HashSet) this.listeners;
        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            listener = (CustomHorizontalScrollView.OnScrollChangedListener) iterator.next();
            if (listener != null) {
                listener.onScrollChanged(left, top, oldLeft, oldTop);
            }
        }
    }
}
