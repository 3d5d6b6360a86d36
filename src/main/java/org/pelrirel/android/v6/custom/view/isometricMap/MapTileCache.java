/*
 * Keeps decoded map tile bitmaps in an LRU cache whose size is counted in kilobytes, and catches
 * evicted bitmaps in a pool so later decodes can reuse their memory. Eviction goes through
 * entryRemoved, which either pools or recycles the bitmap, and getReusableBitmap then searches
 * that pool for a mutable bitmap that fits the pending decode options. The pool is created only on
 * Honeycomb and later, so pool users check for null through hasPooledBitmaps. releasePool evicts
 * the cache before recycling the pool, so evicted bitmaps are pooled or recycled first.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.VersionUtil;

public final class MapTileCache extends LruCache<Object, Object> {

    /**
     * Soft references let the garbage collector reclaim pooled bitmaps under memory pressure;
     * entries whose bitmap is gone are dropped during scans.
     */
    private Set<SoftReference<Bitmap>> pool;

    public MapTileCache(int maxSize) {
        super(maxSize);

        if (VersionUtil.hasHoneycomb()) {
            pool = Collections
                    .synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {

        // Every cached value must be a Bitmap, or this cast throws ClassCastException.
        Bitmap oldBitmap = (Bitmap) oldValue;

        // only bitmaps decoded without downsampling are kept for reuse
		if (!oldBitmap.isRecycled() && VersionUtil.hasHoneycomb()
                && BitmapLoader.getDensitySampleSize() <= 1) {
            // A pooled bitmap is left unrecycled so a later decode can write into it.
            pool.add(new SoftReference<Bitmap>(oldBitmap));
        } else if (!oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected final int sizeOf(Object key, Object value) {
        int bitmapSize;
        Bitmap bitmap = (Bitmap) value;

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Sizes are in kilobytes, so maxSize must be too; a 256x256 ARGB_8888 tile is 262144
            // bytes, counted as 256.
            bitmapSize = bitmap.getByteCount() / 1024;
        } else {
            // getByteCount() is not available before API 12
            bitmapSize = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }
        return bitmapSize;
    }

    public final Bitmap get(String key) {
        return (Bitmap) get((Object) key);
    }

    public final Bitmap getReusableBitmap(BitmapFactory.Options options) {

        if (hasPooledBitmaps()) {

            // Iterating a synchronized set needs this explicit lock on the set itself.
            synchronized (pool) {
                Bitmap bitmap = null;
                Iterator<SoftReference<Bitmap>> iterator = pool.iterator();
                while (iterator.hasNext()) {

                    Bitmap candidate = iterator.next().get();

                    if (candidate == null) {
                        iterator.remove();
                        continue;
                    }

                    if (candidate.isMutable()) {

                        boolean isInBitmap = false;

                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // from KitKat on, a pooled bitmap can be reused if its allocation is big enough
                            int scaledWidth   = options.outWidth / options.inSampleSize;
                            int scaledHeight  = options.outHeight / options.inSampleSize;

                            Bitmap.Config config = candidate.getConfig();
                            int bytesPerPixel;
                            if (config == Bitmap.Config.ARGB_8888) {
                                bytesPerPixel = 4;
                            } else if (config == Bitmap.Config.RGB_565) {
                                bytesPerPixel = 2;
                            } else if (config == Bitmap.Config.ARGB_4444) {
                                bytesPerPixel = 2;
                            } else {
                                // Any other config is estimated at one byte per pixel.
                                bytesPerPixel = 1;
                            }

                            int estimatedSize = scaledWidth * scaledHeight * bytesPerPixel;

                            isInBitmap = estimatedSize <= candidate.getAllocationByteCount();
                        } else {
                            // before KitKat the sizes have to match exactly
                            isInBitmap = candidate.getWidth() == options.outWidth
                                    && candidate.getHeight() == options.outHeight
                                    && options.inSampleSize == 1;
                        }

                        if (isInBitmap) {
                            bitmap = candidate;
                            // Removing the bitmap means it is handed out to at most one caller.
                            iterator.remove();
                            break;
                        }
                    } else {
                        // Immutable bitmaps can never be decode targets, so they are discarded.
                        iterator.remove();

                    }
                }
                // Stays null when no pooled bitmap fits.
                return bitmap;
            }
        }
        return null;
    }

    public final boolean hasPooledBitmaps() {
        return pool != null && !pool.isEmpty();
    }

    public final void releasePool() {
        // Evicting first sends every cached bitmap through entryRemoved, so the loop below also
        // recycles the bitmaps just pooled.
        evictAll();
        if (hasPooledBitmaps()) {
            synchronized (pool) {

                Iterator<SoftReference<Bitmap>> iterator = pool.iterator();
                while (iterator.hasNext()) {
                    Bitmap bitmap = iterator.next().get();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                // Clearing also drops references whose bitmaps were already collected.
                pool.clear();
            }
        }
    }
}
