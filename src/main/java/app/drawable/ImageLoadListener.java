/*
 * A callback pair that reports, by request id, either a loaded bitmap or a failed load.
 */
package app.drawable;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onBitmapLoaded(String id, Bitmap bitmap);

    void onBitmapFailed(String id);
}
