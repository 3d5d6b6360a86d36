/*
 * Adds and removes global layout listeners on one fixed ViewTreeObserver, and rejects a null
 * observer at construction.
 */
package viewtree;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

public final class GlobalLayoutRegistrar {

    public final ViewTreeObserver viewTreeObserver;

    public GlobalLayoutRegistrar(ViewTreeObserver viewTreeObserver) {
        if (viewTreeObserver == null) {
            throw new NullPointerException("A not null instance of ViewTreeObserver required");
        }
        this.viewTreeObserver = viewTreeObserver;
    }

    public final void addListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        viewTreeObserver.addOnGlobalLayoutListener(listener);
    }

    /**
     * NewApi is suppressed because lint flags removeOnGlobalLayoutListener as newer than some
     * minimum API levels.
     */
    @SuppressLint("NewApi")
    public final void removeListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener);
    }
}
