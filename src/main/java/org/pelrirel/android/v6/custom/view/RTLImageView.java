/*
 * Mirrors an image left-to-right when drawing, and mirrors touch x-coordinates to match, so
 * touches land where the mirrored content appears.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RTLImageView extends ImageView {

    public RTLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RTLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float px = getWidth() / 2.0f;
        float py = getHeight() / 2.0f;
        // Flips around the vertical centre line; with a width of 100, px is 50 and a point drawn
        // at x=10 appears at x=90.
        canvas.scale(-1, 1, px, py);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch back into unflipped space: on a 100 px wide view, a tap at x=90 reaches
        // the image as x=10.
        event.setLocation(getWidth() - event.getX(), event.getY());
        return super.onTouchEvent(event);
    }
}
