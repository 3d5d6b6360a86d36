/*
 * One-shot pre-draw hook: on the first pre-draw pass it unregisters itself and then runs the
 * wrapped callback. Removal goes through the stored observer, or through the view's current
 * observer when the stored one is no longer alive.
 */
package org.pelrirel.android.v6.util;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnceOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ViewTreeObserver observer;
    public final ViewTreeObserver.OnPreDrawListener callback;
    public final View view;


    public OnceOnPreDrawListener(final ViewTreeObserver observer, final View view,
            final ViewTreeObserver.OnPreDrawListener callback) {
        this.observer = observer;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {

        ViewTreeObserver observerToUse = observer;

        // The stored observer may no longer be alive; fall back to the view's current one.
        if (!observer.isAlive()) {
            observerToUse = view.getViewTreeObserver();
        }

        observerToUse.removeOnPreDrawListener(this);

        callback.onPreDraw();

        // The callback's own return value is ignored; returning true lets this frame draw.
        return true;
    }
}
