/*
 * A LinearSmoothScroller that snaps the target item's top to the list's top edge.
 */
package app.melrania;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {

    public FastSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The base value is time per pixel, so tripling it makes each pixel take three times as
        // long and the scroll slower.
        return super.calculateSpeedPerPixel(displayMetrics) * 3;
    }
}
