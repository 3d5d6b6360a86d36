/*
 * Keeps decoded bitmaps in an LRU cache keyed by string, with each entry's size counted in
 * kilobytes. When an entry leaves the cache, the bitmap is either recycled or parked as a soft
 * reference in a synchronized set. It is parked only on Honeycomb and later, and only while no
 * downsampling is active. getBitmapFromReusableSet later hands out a parked bitmap whose size
 * matches a pending decode. clearCashe empties both the cache and the parked set, recycling what
 * it finds.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.VersionUtil;

public class BitmapCache extends LruCache<String, Bitmap> {

    /**
     * Stays null below Honeycomb, so every use of it is guarded by a null check or by the same
     * version test.
     */
    private Set<SoftReference<Bitmap>> reusableBitmaps;

    public BitmapCache(int maxSizeKb) {
        super(maxSizeKb);
        initReusableBitmaps();
    }

    private void initReusableBitmaps() {
        if (VersionUtil.hasHoneycomb()) {
            reusableBitmaps = Collections
                    .synchronizedSet(new HashSet<SoftReference<Bitmap>>());
        }
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Example: a 256x256 ARGB_8888 bitmap is 262144 bytes, which counts as 256; integer
		// division makes any bitmap under 1024 bytes count as 0.
		return VersionUtil.hasHoneycombMR1() ? value.getByteCount() / 1024
				: ((value.getRowBytes() * value.getHeight()) / 1024);
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
                                Bitmap newValue) {
        // Downsampled bitmaps are recycled instead of kept for reuse
        if (oldValue.isRecycled() || !VersionUtil.hasHoneycomb()
                || isDownsapled()) {
            if (!oldValue.isRecycled()) {
                oldValue.recycle();
            }
            return;
        }
        // The soft reference lets the garbage collector reclaim a parked bitmap under memory
        // pressure, and readers then see null.
        reusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
    }

    private boolean isDownsapled() {
        int sample = ImageUtil.getSampleSize();
        // Any sample size above 1, such as 2 or 4, counts as downsampled.
        return sample > 1 ? true : false;
    }

    public Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
        Bitmap bitmap = null;

        if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
            // Iterating a synchronizedSet needs a manual lock on the set itself; the emptiness
            // check above only skips the lock when there is nothing to scan.
            synchronized (reusableBitmaps) {
                final Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps
                        .iterator();
                Bitmap item;

                while (iterator.hasNext()) {
                    item = iterator.next().get();

                    // Entries already cleared by the collector, or immutable bitmaps, are dropped
                    // while the set is scanned.
                    if (null != item && item.isMutable()) {
                        if (canUseForInBitmap(item, options)) {
                            bitmap = item;

                            // Removing the match prevents the same bitmap from being handed out
                            // twice.
                            iterator.remove();
                            break;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return bitmap;
    }

    private boolean canUseForInBitmap(Bitmap candidate,
                                      BitmapFactory.Options targetOptions) {
        // Both dimensions must match exactly and the decode must not subsample; options with
        // outWidth 512, outHeight 512 and inSampleSize 2 never match.
        return (candidate.getWidth() == targetOptions.outWidth && candidate
                .getHeight() == targetOptions.outHeight)
                && (targetOptions.inSampleSize == 1);
    }

    public void clearCashe() {
        // evictAll passes every entry through entryRemoved, so some end up in the reusable set
        // just before that set is recycled and cleared below.
        evictAll();
        if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
            synchronized (reusableBitmaps) {
                Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps
                        .iterator();

                while (iterator.hasNext()) {
                    final Bitmap item = iterator.next().get();

                    if (null != item) {
                        item.recycle();
                    }
                }
                reusableBitmaps.clear();
            }
        }
    }
}
