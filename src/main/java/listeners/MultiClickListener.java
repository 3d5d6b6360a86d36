/*
 * Relays a view click to a primary listener, held in the inherited listener field, and then to the
 * extra listeners in the inherited set.
 */
package listeners;

import org.pelrirel.android.v6.listeners.ListenerHolder;

import android.view.View;

import java.util.HashSet;
import java.util.Iterator;

public final class MultiClickListener extends ListenerHolder implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The primary is called first and stays attached, so it sees every click.
        Object primary = this.listener;
        if (primary != null) {
            ((View.OnClickListener) primary).onClick(view);
        }
        // Additional listeners fire once and are then removed.
        Iterator it = ((HashSet) listeners).iterator();
        while (it.hasNext()) {
            View.OnClickListener onClickListener = (View.OnClickListener) it.next();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            // Removing through the iterator empties the set during the loop without a
            // ConcurrentModificationException, so a second click reaches only the primary.
            it.remove();
        }
    }

    public MultiClickListener(Object listener) {
        super(listener);
    }
}
