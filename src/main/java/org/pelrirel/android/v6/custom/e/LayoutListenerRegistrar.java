/*
 * Wraps a non-null ViewTreeObserver to add and remove global layout listeners, choosing the
 * removal method by platform level.
 */
package org.pelrirel.android.v6.custom.e;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.util.VersionUtil;

public final class LayoutListenerRegistrar {
    public ViewTreeObserver observer;

    public LayoutListenerRegistrar(ViewTreeObserver observer) {
        if (observer == null) {
            throw new NullPointerException(
                    "A not null instance of ViewTreeObserver required");
        }
        this.observer = observer;
    }

    public void addListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.addOnGlobalLayoutListener(listener);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void removeListener(ViewTreeObserver.OnGlobalLayoutListener victim) {
        // On Jelly Bean and later removeOnGlobalLayoutListener is used; earlier levels only offer
        // the deprecated removeGlobalOnLayoutListener, which the annotations above silence.
        if (VersionUtil.hasJellyBean()) {
            observer.removeOnGlobalLayoutListener(victim);
        } else {
            observer.removeGlobalOnLayoutListener(victim);
        }
    }

}
