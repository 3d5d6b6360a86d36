/*
 * Draws a bitmap only while it is present and not recycled. Otherwise it skips drawing and
 * notifies a callback, held by weak reference, that the bitmap is gone.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class WeakCallbackBitmapDrawable extends BitmapDrawable {

    public WeakReference<BitmapRecycleCallback> frameCallbackRef;

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (null != bitmap && !bitmap.isRecycled()) {
            super.draw(canvas);
        } else {
            // The callback fires on every draw attempt for as long as the bitmap stays missing or
            // recycled.
            if (null != frameCallbackRef && null != frameCallbackRef.get()) {
                frameCallbackRef.get().onBitmapRecycled();
            }
        }
    }

    public WeakCallbackBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public WeakCallbackBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    public interface BitmapRecycleCallback {
        void onBitmapRecycled();
    }
}
