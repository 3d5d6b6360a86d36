/*
 * Holds a slider thumb's position, pressed state and appearance, and draws it either from two
 * bitmaps or as a filled circle. The constructor picks the mode from its radius and color
 * arguments, converts sizes from dp to pixels, and places the thumb at the left edge. Callers move
 * the thumb by writing centerX, toggle pressed, then call draw, and use isTouched to test a touch
 * against a square area around the center.
 */
package app.slider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public final class SliderThumb {

    public float centerX;

    public final float centerY;

    public boolean pressed = false;

    /**
     * True only when radius and both colors were passed as -1. In that case radius, the colors and
     * both paints are never set.
     */
    public final boolean bitmapMode;

    public int normalColor, pressedColor;

    public float radius;

    public Paint normalPaint, pressedPaint;

    public final Bitmap normalBitmap;

    public final Bitmap pressedBitmap;

    public final float normalHalfWidth;

    public final float normalHalfHeight;

    public final float pressedHalfWidth;

    public final float pressedHalfHeight;

    /**
     * Half the side length, in pixels, of the square around the center that counts as touching the
     * thumb.
     */
    public final float touchSlop;

    public SliderThumb(@NonNull Context context, float centerY, int normalColor, int pressedColor,
                float radius, int normalImageResource, int pressedImageResource) {
        final Resources resources = context.getResources();
        normalBitmap = BitmapFactory.decodeResource(resources, normalImageResource);
        pressedBitmap = BitmapFactory.decodeResource(resources, pressedImageResource);

        boolean bitmapMode;
        // -1 marks an attribute that was not set; with none set the thumb is drawn from bitmaps
        if (radius == -1f &&
                normalColor == -1 &&
                pressedColor == -1) {
            bitmapMode = true;
        } else {
            bitmapMode = false;

            final DisplayMetrics dm = resources.getDisplayMetrics();
            // Example: passing radius -1 together with a color falls back to 14dp, which is 28px
            // at density 2.
            if (radius == -1f) {
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, dm);
            } else {
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, dm);
            }

            if (normalColor == -1) {
                this.normalColor = 0xFF33B5E5;
            } else {
                this.normalColor = normalColor;
            }
            if (pressedColor == -1) {
                this.pressedColor = 0xFF33B5E5;
            } else {
                this.pressedColor = pressedColor;
            }

            Paint paint = new Paint();
            paint.setColor(this.normalColor);
            paint.setAntiAlias(true);
            this.normalPaint = paint;

            paint = new Paint();
            paint.setColor(this.pressedColor);
            paint.setAntiAlias(true);
            this.pressedPaint = paint;
        }
        this.bitmapMode = bitmapMode;

        // Both bitmaps are decoded and measured in either mode, so both resource ids must resolve
        // to images.
        this.normalHalfWidth = normalBitmap.getWidth() / 2f;
        this.normalHalfHeight = normalBitmap.getHeight() / 2f;
        this.pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        this.pressedHalfHeight = pressedBitmap.getHeight() / 2f;

        // Uses the raw radius argument, not the converted field. It is floored at 24 and truncated
        // to int before the dp conversion: radius -1 or 10 gives 24dp, and 30.7 gives 30dp.
        this.touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (int) Math.max(24f, radius), resources.getDisplayMetrics());

        // The thumb starts with its left edge at x 0, measured by the normal bitmap's width even
        // in circle mode.
        this.centerX = this.normalHalfWidth;
        this.centerY = centerY;
    }

    public final void draw(@NonNull Canvas canvas) {
        if (bitmapMode) {
            // The pressed and normal bitmaps may differ in size, so each one is centered using its
            // own half extents.
            Bitmap image = pressed ? pressedBitmap : normalBitmap;
            if (pressed) {
                float left = centerX - pressedHalfWidth;
                float top = centerY - pressedHalfHeight;
                canvas.drawBitmap(image, left, top, null);
            } else {
                float left = centerX - normalHalfWidth;
                float top = centerY - normalHalfHeight;
                canvas.drawBitmap(image, left, top, null);
            }
        } else {
            if (pressed) {
                canvas.drawCircle(centerX, centerY, radius, pressedPaint);
            } else {
                canvas.drawCircle(centerX, centerY, radius, normalPaint);
            }
        }
    }

    /**
     * Tests a square, not a circle: with touchSlop 48px, a touch 40px to the right of and 50px
     * below the center misses.
     */
    public final boolean isTouched(float touchX, float touchY) {
        float toCenterX = Math.abs(touchX - centerX);
        float toCenterY = Math.abs(touchY - centerY);
        return toCenterX <= touchSlop && toCenterY <= touchSlop;
    }
}
