/*
 * Draws its bitmap only while it exists and is not recycled; otherwise it skips drawing and tells
 * an optional, weakly held listener.
 */
package org.pelrirel.android.v6.custom.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class RecycleAwareBitmapDrawable extends BitmapDrawable {
    private WeakReference<RecycleListener> callbackRef;

    public RecycleAwareBitmapDrawable(final Bitmap bitmap) {
        super(bitmap);
    }

    public RecycleAwareBitmapDrawable(final Resources pResources,
                                      final Bitmap pBitmap) {
        super(pResources, pBitmap);
    }

    @Override
    public final void draw(final Canvas canvas) {
        Bitmap bitmap = getBitmap();
        // Canvas throws when asked to draw a recycled bitmap, so this check turns that failure
        // into the listener call.
        if (bitmap == null || bitmap.isRecycled()) {
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onRecycled();
            }
        } else {
            super.draw(canvas);
        }
    }

    public final void setRecycleListener(final RecycleListener bitmapListener) {
        // A listener with no other strong reference can be collected, after which nothing is
        // notified.
        callbackRef = new WeakReference<RecycleListener>(bitmapListener);
    }

    public interface RecycleListener {
        void onRecycled();
    }
}
