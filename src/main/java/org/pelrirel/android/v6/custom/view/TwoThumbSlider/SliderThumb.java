/*
 * Represents one draggable slider thumb: it stores the thumb's horizontal center and pressed
 * state, draws itself as either a bitmap or a filled circle, and answers hit tests around its
 * center. The drawing mode is fixed in the constructor. Callers move the thumb by writing centerX
 * and set pressed before calling draw. The vertical center stays fixed after construction.
 */
package org.pelrirel.android.v6.custom.view.TwoThumbSlider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

final class SliderThumb {
    /**
     * Horizontal center in pixels. It starts at halfWidth, so the normal bitmap's left edge sits
     * at x = 0.
     */
    float centerX;
    final float halfWidth;
    boolean pressed = false;
    private boolean useImages;
    private final Bitmap normalBitmap;
    private final float normalHalfHeight;
    private final Bitmap pressedBitmap;
    private final float pressedHalfWidth;
    private final float pressedHalfHeight;
    private float radius;
    private int normalColor, pressedColor;
    private Paint normalPaint, pressedPaint;
    private final float centerY;
    private final float touchRadius;

    SliderThumb(Context ctx, float thumbCenterY, int normalColor, int pressedColor, float radius, int thumbImageNormal, int thumbImagePressed) {
        Resources res = ctx.getResources();
        normalBitmap = BitmapFactory.decodeResource(res, thumbImageNormal);
        pressedBitmap = BitmapFactory.decodeResource(res, thumbImagePressed);
        // -1 marks an unset value. Bitmaps are drawn only when radius and both colors are all -1.
        // If any one of them is set, circles are drawn, and each unset value gets a default (14 dp
        // radius, a fixed color).
        if((radius == -1) && (normalColor == -1) && (pressedColor == -1)) {
            useImages = true;
        } else {
            useImages = false;
            if (radius == -1) {
                this.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14,
                        res.getDisplayMetrics()
                );
            } else {
                this.radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        radius,
                        res.getDisplayMetrics()
                );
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
            normalPaint = new Paint();
            normalPaint.setColor(this.normalColor);
            normalPaint.setAntiAlias(true);
            pressedPaint = new Paint();
            pressedPaint.setColor(this.pressedColor);
            pressedPaint.setAntiAlias(true);
        }

        // Both bitmaps are decoded and measured in either mode, so halfWidth and the initial
        // centerX come from the normal bitmap even when circles are drawn.
        halfWidth = normalBitmap.getWidth() / 2f;
        normalHalfHeight = normalBitmap.getHeight() / 2f;

        pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        pressedHalfHeight = pressedBitmap.getHeight() / 2f;

        // Uses the raw argument, not this.radius, read as dp with a 24 dp minimum and the fraction
        // dropped. A radius of 30.7 gives 30 dp, and a radius of -1 gives 24 dp.
        int touchRadiusDP = (int) Math.max(24, radius);
        touchRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                touchRadiusDP,
                res.getDisplayMetrics()
        );

        this.centerX = halfWidth;
        this.centerY = thumbCenterY;
    }

    final boolean isTouched(float x, float y) {
        // The hit area is a square of side 2 × touchRadius, not a circle, so corner points up to
        // about 1.41 × touchRadius away still count.
        return Math.abs(x - centerX) <= touchRadius && Math.abs(y - centerY) <= touchRadius;
    }

    final void draw(Canvas canvas) {
        if(useImages) {
            Bitmap bitmap = pressed ? pressedBitmap : normalBitmap;
            float dH = pressed ? pressedHalfHeight : normalHalfHeight;
            // The pressed bitmap may differ in size, so its own half extents keep it centered on
            // the same point.
            float w = pressed ? pressedHalfWidth : halfWidth;
            float top = centerY - dH;

            float left = centerX - w;
            canvas.drawBitmap(bitmap, left, top, null);
        } else {
            if(pressed) {
                canvas.drawCircle(centerX, centerY, radius, pressedPaint);
            } else {
                canvas.drawCircle(centerX, centerY, radius, normalPaint);
            }
        }
    }
}
