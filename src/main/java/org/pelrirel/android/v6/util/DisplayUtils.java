/*
 * Converts between dp and pixels and reads the screen density, size and tablet status. The
 * density, the screen height and the tablet flag are cached in public static fields. Each cache is
 * filled by the first call that can read a value and is never cleared by this class, so later
 * calls return that first value.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.fragment.app.FragmentActivity;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public final class DisplayUtils {

    public static Integer cachedDensityDpi;

    public static Integer cachedScreenHeight;

    public static Boolean isTabletCached;

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.625 is 7.875,
        // plus 0.5 is 8.375, which gives 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDensityDpi() {
        if (cachedDensityDpi == null) {
            Context app = PelriRelV6App.instance;
            // The 160 fallback is not cached, so a call made once the app exists reads the real
            // value.
            if (app == null) {
                // better than NPE
                return 160;
            }
            cachedDensityDpi = app.getResources().getDisplayMetrics().densityDpi;
        }
        return cachedDensityDpi;
    }

    /**
     * Not cached. Up to 160 dpi gives 1, above 160 up to 240 gives 2, and anything higher, or a
     * missing app instance, gives 3; for example, 320 dpi gives 3.
     */
    public static int getDensityBucket() {
        Context app = PelriRelV6App.instance;
        if (app != null) {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
                return 1;
            } else if (densityDpi > DisplayMetrics.DENSITY_MEDIUM
                    && densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                return 2;
            }
        }
        return 3;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
	public static int getScreenHeight(FragmentActivity activity) {
        // Only the first measured height is kept, so later calls return it even from another
        // activity or orientation. A null activity returns 0 without filling the cache.
        if (cachedScreenHeight == null) {
            if (activity == null) {
                // better than NPE
                return 0;
            }
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            cachedScreenHeight = size.y;
        }
        return cachedScreenHeight;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
	public static int getScreenWidth(FragmentActivity activity) {
        // Unlike the height, the width is measured again on every call.
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
        // better than NPE
        return 0;
    }

    /**
     * True while the lock screen restricts input (keyguard shown), so a screen waits with its data
     * until the user unlocks the device. A context without a keyguard service counts as not
     * restricted.
     */
    public static boolean isRestricted(Context context) {
        android.app.KeyguardManager keyguard =
                (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.inKeyguardRestrictedInputMode();
    }

    public static boolean isTablet(Context context) {
        // The first context passed decides the flag for the whole process.
        if(isTabletCached == null)
            isTabletCached = context.getResources().getBoolean(R.bool.isTablet);
        return isTabletCached;
    }
}
