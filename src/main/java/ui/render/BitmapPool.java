/*
 * Keeps decoded bitmaps in a size-bounded LRU cache keyed by string and weighted in kilobytes. It
 * also keeps soft references to bitmaps that leave the cache, so later decodes can reuse their
 * memory. When an entry is evicted or replaced, its bitmap is either recycled or moved into the
 * shared reuse set, depending on the loader's density sample size. takeReusable hands out a
 * mutable pooled bitmap large enough for a pending decode and removes it from the set. clearPool
 * empties both the cache and the set.
 */
package ui.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.util.BitmapLoader;

public final class BitmapPool extends LruCache<String, Bitmap> {
    /**
     * The garbage collector may clear these soft references, so entries can yield null;
     * takeReusable prunes such entries as it scans.
     */
    public final Set<SoftReference<Bitmap>> pool;

    public BitmapPool(int size) {
        super(size);
        pool = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
    }

    @Override 
    public final int sizeOf(String key, Bitmap snapshot) {
        // Weight is in whole kilobytes, so the constructor size is a KB budget. A 100x100
        // ARGB_8888 bitmap is 40000 bytes and counts as 39; anything under 1024 bytes counts as
        // zero.
        return snapshot.getByteCount() / 1024;
    }

    @Override 
    public final void entryRemoved(boolean justEvicted, String key, Bitmap oldRef, Bitmap newRef) {
        // Runs both for evictions and for replacements by put, and skips bitmaps that are already
        // recycled.
        if (!oldRef.isRecycled()) {
            if (BitmapLoader.getDensitySampleSize() > 1) {
                oldRef.recycle();
            }
            else {
                pool.add(new SoftReference<Bitmap>(oldRef));
            }
        }
    }

    public void clearPool() {
        // Evicting first routes every cached bitmap through entryRemoved, so bitmaps moved into
        // the set there are also recycled by the loop below.
        evictAll();
        if (hasPool()) {
            // Iterating a synchronized set needs a lock on the set itself to stop other threads
            // from changing it mid-walk.
            synchronized (pool) {
                Iterator<SoftReference<Bitmap>> ite = pool.iterator();
                Bitmap sBit = null;
                while (ite.hasNext()) {
                    sBit = ite.next().get();
                    if (sBit != null) {
                        sBit.recycle();
                    }
                }
                pool.clear();
            }
        }
    }

    public Bitmap takeReusable(BitmapFactory.Options options) {
        Bitmap item = null;
        if (hasPool())
            synchronized (pool) {
                Iterator<SoftReference<Bitmap>> ite = pool.iterator();

                while (ite.hasNext()) {
                    Bitmap refBitmap = ite.next().get();

                    if (refBitmap == null || !refBitmap.isMutable() || refBitmap.isRecycled()) {
                        ite.remove();
                        continue;
                    }

                    //Check if inBitmap is usable
                    final int width = options.outWidth / options.inSampleSize;
                    final int height = options.outHeight / options.inSampleSize;
                    final int byteCount = width * height;

                    int bytesPerPixel;
                    // Bytes per pixel come from the pooled bitmap's own config, and any unlisted
                    // config counts as one byte.
                    Bitmap.Config config = refBitmap.getConfig();
                    if (config == Bitmap.Config.ARGB_8888) {
                        bytesPerPixel = 4;
                    }
                    else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                        bytesPerPixel = 2;
                    }
                    else if (config == Bitmap.Config.ALPHA_8) {
                        bytesPerPixel = 1;
                    }
                    else {
                        bytesPerPixel = 1;
                    }
                    final int byteCountToDraw = byteCount * bytesPerPixel;

                    if (byteCountToDraw <= refBitmap.getAllocationByteCount()) {
                        item = refBitmap;
                        // The chosen bitmap leaves the set, so no other caller receives the same
                        // one.
                        ite.remove();
                        break;
                    }
                }
            }
        return item;
    }

    public boolean hasPool() {
        return pool != null && !pool.isEmpty();
    }
}
