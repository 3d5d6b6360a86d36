/*
 * Caches decoded bitmaps by string key, sized in kilobytes. Bitmaps that leave the cache either go
 * to a soft-reference pool or are recycled. obtainReusable hands pooled bitmaps back for decoding,
 * and clearPool empties both the cache and the pool.
 */
package app.map.render;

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
     * Collections.synchronizedSet requires manual locking while iterating, which is why clearPool
     * and obtainReusable hold its monitor around their loops.
     */
    public final Set<SoftReference<Bitmap>> reusableBitmaps;

    public BitmapPool(int maxSize) {
        super(maxSize);
        reusableBitmaps = Collections.synchronizedSet(new HashSet<>());
    }

    public final void clearPool() {
        // Evicting first routes every cached bitmap through entryRemoved into the pool, so the
        // loop that follows recycles those bitmaps too.
        evictAll();
        if (hasBitmaps()) {
            synchronized (reusableBitmaps) {
                for (SoftReference<Bitmap> bitmapReference : reusableBitmaps) {
                    Bitmap item = bitmapReference.get();
                    if (item != null) {
                        item.recycle();
                    }
                }
                reusableBitmaps.clear();
            }
        }
    }

    public final Bitmap obtainReusable(BitmapFactory.Options options) {
        if (hasBitmaps()) {
            synchronized (reusableBitmaps) {
                Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
                Bitmap tempBitmap;
                while (iterator.hasNext()) {
                    tempBitmap = iterator.next().get();
                    // Cleared references and bitmaps that are immutable or recycled are dropped
                    // while scanning. The first bitmap that fits is removed and returned, so it is
                    // never handed out twice.
                    if ((tempBitmap != null) && tempBitmap.isMutable() && !tempBitmap.isRecycled()) {
                        if (canUseForInputBitmap(tempBitmap, options)) {
                            iterator.remove();
                            return tempBitmap;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return null;
    }

    public final boolean hasBitmaps() {
        return (reusableBitmaps != null) && !reusableBitmaps.isEmpty();
    }

    // A pooled bitmap can be reused when its allocation is large enough for the decoded image
    private static boolean canUseForInputBitmap(Bitmap possibleReusableBitmap, BitmapFactory.Options targetOptions) {
        // Example: outWidth 512, outHeight 256 and inSampleSize 2 give 256×128, and ARGB_8888
        // needs 131072 bytes; a pooled bitmap fits if its allocation is at least that.
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;
        int byteCount = width * height * getBytesPerPixel(possibleReusableBitmap.getConfig());
        return byteCount <= possibleReusableBitmap.getAllocationByteCount();
    }

    private static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565 ||
                config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        // Configs not matched above are counted as 1 byte per pixel.
        return 1;
    }

    @Override
    public final void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        // Bitmaps are pooled only while the density sample size is at most 1; otherwise they are
        // recycled at once.
        if (!oldValue.isRecycled() && (BitmapLoader.getDensitySampleSize() <= 1)) {
            SoftReference<Bitmap> bitmapReference = new SoftReference<>(oldValue);
            reusableBitmaps.add(bitmapReference);
        } else {
            if (!oldValue.isRecycled()) {
                oldValue.recycle();
            }
        }
    }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        // Size is counted in whole kilobytes, so maxSize is in KB too; a 256×256 ARGB_8888 bitmap
        // of 262144 bytes counts as 256.
        return value.getByteCount() / 1024;
    }
}
