/*
 * Describes a horizontal slider track split into equal segments, and maps a thumb's x position
 * back to the nearest segment stop. The x span is stored exactly as given and only the track
 * height is converted from dp. The stroke width is passed to Paint unchanged, in pixels.
 */
package app.slider;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public final class SliderTrack {

    public final float startX;

    public final float endX;

    public final float centerY;

    /**
     * Holds the number of gaps between stops, which is one less than the segmentCount argument.
     */
    public final int segmentCount;

    public final float topY, bottomY;

    public final float segmentWidth;

    public final Paint paint;

    public SliderTrack(@NonNull Context context, float startX, float centerY, float trackWidth,
                int segmentCount, float trackHeight, float trackStrokeWidth, int trackColor) {
        this.startX = startX;
        this.endX = startX + trackWidth;
        this.centerY = centerY;
        int slices = segmentCount - 1;
        this.segmentCount = slices;
        // Example: a trackWidth of 400 with a segmentCount of 5 gives 4 gaps, each 100 wide.
        this.segmentWidth = trackWidth / slices;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float trackHalfHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, trackHeight, dm) / 2f;
        this.topY = centerY - trackHalfHeight;
        this.bottomY = centerY + trackHalfHeight;

        Paint paint = new Paint();
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackStrokeWidth);
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    /**
     * Rounds the thumb's offset from the start of the track to the nearest segment index.
     */
    public final int indexOf(@NonNull SliderThumb thumb) {
        // Adding half a segment before the int cast truncates the value snaps the thumb to the
        // closer stop. For example, centerX 260 with startX 0 gives 310/100, which is index 3.
        float x = thumb.centerX - startX + (segmentWidth / 2f);
        return (int) (x / segmentWidth);
    }
}
