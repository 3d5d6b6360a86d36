/*
 * Helpers for views: a per-view cache of child lookups, and a one-shot callback that fires once a
 * view has a non-zero size.
 */
package org.pelrirel.android.v6.util;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ViewUtils2 {

    public interface OnSizeReadyCallback {
        void onSizeReady(int width, int height);
    }

    /**
     * The cache lives in the view's tag as a SparseArray from id to child, so the tag must be
     * unused or already such an array, or the cast throws. A missing child is stored as null,
     * which reads back as absent, so it is searched for and logged again on every call.
     */
    public static View findChildCached(int id, View v) {
        if (v == null) {
            Log.e(ViewUtils2.class.getSimpleName(), "Method: getChildWithHolderPattern -> Parameter view is null!");
            return null;
        }
        SparseArray<View> holderPattern = (SparseArray<View>) v.getTag();
        if (holderPattern == null) {
            holderPattern = new SparseArray<View>();
            v.setTag(holderPattern);
        }
        View childView = holderPattern.get(id);
        if (childView == null) {
            childView = v.findViewById(id);
            if (childView == null) {
                Log.e(ViewUtils2.class.getSimpleName(), "Method: getChildWithHolderPattern -> Could not find a view with id: " + id);
            }
            holderPattern.put(id, childView);
        }
        return childView;
    }

    public static void whenSizeKnown(@NonNull View view, @NonNull final OnSizeReadyCallback callback) {
        if (view == null) return;

        // Either dimension being non-zero counts as laid out, so a 0 x 40 view reports at once.
        if (view.getWidth() != 0 || view.getHeight() != 0) {
            callback.onSizeReady(view.getWidth(), view.getHeight());
            return;
        }
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto == null) {
            return;
        }

        // Only the view is held weakly; the listener keeps the callback reachable until it fires.
        final WeakReference<View> viewRef = new WeakReference<View>(view);

        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View target = viewRef.get();
                        if (target == null) {
                            return;
                        }
                        if (target.getWidth() == 0 && target.getHeight() == 0) {
                            return;
                        }

                        int w = target.getWidth();
                        int h = target.getHeight();
                        callback.onSizeReady(w, h);

                        // The view's current observer is used because the one captured above may
                        // have been replaced and no longer be alive.
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

}
