/*
 * Bundles an anti-aliased Paint, whose stroke width is converted from dp to pixels, with an offset
 * that is kept exactly as passed, with no unit conversion.
 */
package app.slider;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public final class StrokeStyle {

    public final Paint paint;

    public final float offset;

    public StrokeStyle(@NonNull Context context, float offset, float strokeWidth, int color) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The parameter is overwritten with its pixel value; for example, 2dp becomes 6px at
        // density 3.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        this.paint = paint;

        this.offset = offset;
    }
}
