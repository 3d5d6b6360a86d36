/*
 * Fires a size callback once, when a view first lays out with a non-zero size. Both the view and
 * the callback are held weakly, so the listener keeps neither alive.
 */
package org.pelrirel.android.v6.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<View> viewRef;
    public final WeakReference<ViewUtils2.OnSizeReadyCallback> callbackRef;

    public WeakSizeListener(WeakReference<View> viewRef, WeakReference<ViewUtils2.OnSizeReadyCallback> callbackRef) {
        this.viewRef = viewRef;
        this.callbackRef = callbackRef;
    }

    @Override
    public void onGlobalLayout() {
        View target = viewRef.get();
        if (target == null) return;
        if (target.getWidth() == 0 && target.getHeight() == 0) return;

        ViewUtils2.OnSizeReadyCallback cb = callbackRef.get();
        if (cb != null) {
            cb.onSizeReady(target.getWidth(), target.getHeight());
        }
        // The listener removes itself even when the callback has been collected, so it never fires
        // twice.
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
