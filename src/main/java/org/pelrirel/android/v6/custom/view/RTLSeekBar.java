/*
 * Draws a SeekBar mirrored horizontally and mirrors touch x-coordinates the same way, so the bar
 * fills and drags from right to left.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class RTLSeekBar extends SeekBar {

    public RTLSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RTLSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTLSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float px = getWidth() / 2.0f;
        float py = getHeight() / 2.0f;
        // Flips the track and thumb around the centre; with a width of 200, progress drawn at x=30
        // shows at x=170.
        canvas.scale(-1, 1, px, py);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at x=170 on a 200 px bar is handed to SeekBar as x=30, which matches the
        // mirrored drawing.
        event.setLocation(getWidth() - event.getX(), event.getY());
        return super.onTouchEvent(event);
    }
}
