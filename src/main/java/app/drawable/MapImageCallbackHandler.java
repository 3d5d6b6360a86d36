/*
 * Routes Picasso image loads to the map view. PicassoTargetAdapter receives Picasso's Target
 * callbacks and forwards them, tagged with its key, to a weakly held ImageLoadListener. The
 * handler then passes loaded bitmaps to mapView and drops the key from pendingRequests. Failures
 * do nothing here, so a failed key is left in pendingRequests.
 */
package app.drawable;

import android.graphics.Bitmap;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

public final class MapImageCallbackHandler implements ImageLoadListener {

    public IsometricGlobalMapView mapView;

    /**
     * Each value is held strongly by this map, which keeps its adapter reachable until the key is
     * removed.
     */
    public ConcurrentHashMap<String, PicassoTargetAdapter> pendingRequests;


    @Override
    public final void onBitmapLoaded(String id, Bitmap bitmap) {
        if (null != mapView) {
            mapView.onBitmapLoaded(id, bitmap);
        }

        // The key is removed even when mapView is null, so pendingRequests must already be set.
        // ConcurrentHashMap rejects a null key.
        pendingRequests.remove(id);
    }


    @Override
    public final void onBitmapFailed(String id) {

    }

    public static final class PicassoTargetAdapter implements Target {
        public String key;
        /**
         * Held weakly so the adapter does not keep its listener alive. Once the listener is
         * collected, every callback is dropped.
         */
        public WeakReference<ImageLoadListener> listenerRef;

        @Override
        public final void onPrepareLoad(Drawable placeHolderDrawable) {
            // The key is forwarded with a null bitmap. The handler therefore passes null to the
            // map view and removes the key before the real image arrives.
            if (null != listenerRef && null != listenerRef.get()) {
                listenerRef.get().onBitmapLoaded(key, null);
            }
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (null != listenerRef && null != listenerRef.get()) {
                listenerRef.get().onBitmapLoaded(key, bitmap);
            }
        }

        @Override
        public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
            if (null != listenerRef && null != listenerRef.get()) {
                listenerRef.get().onBitmapFailed(key);
            }
        }
    }
}
