/*
 * Holds the paint and fixed vertical position for drawing a line, converting a stroke width given
 * in density-independent pixels to screen pixels once, at construction.
 */
package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

final class ConnectingLine {
    final float lineY;
    final Paint paint;
    private final float strokeWidth;

    ConnectingLine(Context ctx, float lineY, float strokeWidthDP, int color) {
        Resources res = ctx.getResources();
        // applyDimension scales the dp value by the display density, so 2 dp becomes 4 px on a
        // density-2 screen.
        strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                strokeWidthDP,
                res.getDisplayMetrics()
        );
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        this.lineY = lineY;
    }
}
