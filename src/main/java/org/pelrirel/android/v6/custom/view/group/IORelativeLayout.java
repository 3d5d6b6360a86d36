/*
 * Container that filters touches and reports when the keyboard goes away, judged from its measured
 * height shrinking and then growing back. onMeasure compares the proposed height with the current
 * one to track keyboardShown, and calls the weakly held listener when the keyboard hides.
 * onInterceptTouchEvent takes multi-touch gestures outside the band set by setTopPoint and
 * setBottomPoint, and takes all touches while layout is disabled.
 */
package org.pelrirel.android.v6.custom.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class IORelativeLayout extends RelativeLayout {

    public boolean layoutEnabled,
            keyboardShown;

    public int topPoint,
            bottomPoint;

    public WeakReference<KeyboardListener> keyboardListener;

    /**
     * This constructor skips the defaults, so layoutEnabled stays false and both points stay 0,
     * and every touch is intercepted.
     */
    public IORelativeLayout(Context context) {
        super(context);
    }

    public IORelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutEnabled = true;
        // MAX_VALUE and -1 make the band empty, so any multi-touch gesture is intercepted until
        // both points are set.
        topPoint = Integer.MAX_VALUE;
        bottomPoint = -1;
    }

    public IORelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutEnabled = true;
        topPoint = Integer.MAX_VALUE;
        bottomPoint = -1;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (keyboardListener != null) {
            keyboardListener.clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // With topPoint 100 and bottomPoint 500, a two-finger event at y 50 is intercepted, while
        // one at y 300 falls through to the layoutEnabled check.
        if (ev.getPointerCount() > 1) {
            if (topPoint > ev.getY() || bottomPoint < ev.getY()) {
                return true;
            }
        }
        return !layoutEnabled;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec),
                actualHeight = getHeight();
        boolean keyboard = false;
        // A proposed height shorter than the current one is taken as the keyboard showing. Only
        // the flag is set, with no callback.
        if (actualHeight > proposedHeight && !keyboardShown) {
            if (keyboardListener != null && keyboardListener.get() != null) {
                keyboard = true;
                keyboardShown = true;
            }
        }
        if (actualHeight <= proposedHeight && keyboardShown) {
            // The keyboard local keeps a pass that set the shown flag from also firing the hide
            // callback.
            if (keyboardListener != null && !keyboard && keyboardListener.get() != null) {
                keyboardShown = false;
                keyboardListener.get().onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTopPoint(int topPoint) {
        this.topPoint = topPoint;
    }

    public void setBottomPoint(int bottomPoint) {
        this.bottomPoint = bottomPoint;
    }

    public void setLayoutEnabled(boolean layoutEnabled) {
        this.layoutEnabled = layoutEnabled;
    }

    public void setOnKeyboardChanged(KeyboardListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener elsewhere or no
        // callback fires.
        this.keyboardListener = new WeakReference<KeyboardListener>(listener);
    }

    public interface KeyboardListener {

        void onKeyboardHidden();
    }
}
