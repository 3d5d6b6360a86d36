/*
 * Stacks an arrow bar, a RotaryWheelSelector and an arrow image in one frame, in that order so the
 * arrow draws on top, and hands the arrow to the wheel as its pointer. Most setters forward
 * straight to the wheel. Edit mode animates the whole view down and larger while hiding the
 * arrows, and touch interception keeps gestures from the wheel while editing or disabled. On
 * detach the view tree is torn down and the wheel dropped.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.print.ColorMatrices;

import app.wheel.WheelOfFortuneFragment;

import app.ui.widget.Toasts;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.BitmapLoader;

public class WheelOfFortune extends FrameLayout {
    public final ImageView arrowBar;
    public final ImageView arrow;
    public RotaryWheelSelector wheel;
    public long lastNotReadyToast;
    /**
     * Changes as soon as setEditInProgress is called, before its animation finishes, so
     * interception switches at once.
     */
    public boolean editInProgress;

    public WheelOfFortune(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAdapter(Adapter adapter) {
        wheel.setAdapter(adapter);
    }

    public void setCenterText(String text) {
        wheel.setCenterText(text);
    }

    public void setEditInProgress(boolean editInProgress) {
        // Each branch first snaps to the opposite end state, so the 1 s animation always covers
        // the full 30 px shift and 1.0 to 1.15 scale range, even if an earlier run was still
        // going.
        if (editInProgress) {
            this.setTranslationY(0.0F);
            this.setScaleY(1.0F);
            this.setScaleX(1.0F);
            this.animate().setDuration(1000L).yBy(30.0F).scaleX(1.15F).scaleY(1.15F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    arrowBar.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }
            }).start();
        } else {
            this.setTranslationY(30.0F);
            this.setScaleY(1.15F);
            this.setScaleX(1.15F);
            this.animate().setDuration(1000L).yBy(-30.0F).scaleX(1.0F).scaleY(1.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The arrows come back only after the view has shrunk back.
                    arrowBar.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                }
            }).start();
        }

        this.editInProgress = editInProgress;
    }

    public void setGrayscale(boolean grayScale) {
        Drawable d = wheel.getBackground();
        if (d != null) {
            if (grayScale) {
                BitmapLoader.applyGrayscale(d);
            } else {
                // Saturation 1 leaves colors unchanged; mutate() keeps the filter off other
                // drawables sharing the same resource state.
                ColorMatrix matrix = ColorMatrices.withSaturation(1.0F);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                d.mutate().setColorFilter(filter);
            }
        }

    }

    public void setListener(WheelOfFortuneFragment listener) {
        wheel.setListener(listener);
    }


    public void setReward(int reward) {
        // wheel is null after onDetachedFromWindow, and this forwarder checks for that.
        if (wheel != null) {
            wheel.setReward(reward);
        }
    }

    public void setSector(int reward) {
        wheel.setSector(reward);
    }

    public WheelOfFortune(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arrowBar = new ImageView(context);
        wheel = new RotaryWheelSelector(context, null);
        arrow = new ImageView(context);
        arrowBar.setBackgroundResource(R.drawable.wheel_of_fortune_arrow_bar);
        // -2 is WRAP_CONTENT and gravity 1 is Gravity.CENTER_HORIZONTAL, so each child is centered
        // horizontally.
        LayoutParams barlp = new LayoutParams(LayoutParams.WRAP_CONTENT, -2, 1);
        addView(arrowBar, barlp);
        wheel.setBackgroundResource(R.drawable.wheel_of_fortune_full);
        // The arrow has no size yet; the wheel sets its pivot on the first layout.
        wheel.setPointer(arrow);
        LayoutParams wheellp = new LayoutParams(LayoutParams.WRAP_CONTENT, -2, 1);
        wheellp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_wheel_margin_top);
        addView(wheel, wheellp);
        arrow.setImageResource(R.drawable.wheel_of_fortune_arrow);
        LayoutParams arrowlp = new LayoutParams(LayoutParams.WRAP_CONTENT, -2, 1);
        arrowlp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.wheel_of_fortune_arrow_margin_top);
        addView(arrow, arrowlp);
        editInProgress = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Background callbacks are cleared and every group is emptied, including the wheel's
        // sectors and center text, before the listener and adapter are released, which unregisters
        // the wheel's observer.
        clearViewTree(this);
        removeAllViews();
        wheel.setListener(null);
        wheel.setAdapter(null);
        wheel = null;
        super.onDetachedFromWindow();
        this.animate().setListener(null);
    }

    public static void clearViewTree(View view) {
        // Each view's background drawable is detached before its children are visited.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                // Depth first: children are cleared before their parent empties itself.
                clearViewTree(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // During editing, every event after the down is intercepted. Otherwise a
        // disabled view also intercepts, showing the not-ready toast at most once every 8 seconds.
        if (!editInProgress || ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isEnabled()) {
                // Not intercepting lets the down and later events reach the wheel's touch
                // listener.
                return false;
            } else if (System.currentTimeMillis() > lastNotReadyToast + 8000L) {
                Toasts.showToastWithResId(PelriRelV6App.instance, R.string.wheel_msg_not_ready, 0);
                lastNotReadyToast = System.currentTimeMillis();
                return true;
            } else {
                return true;
            }
        } else {
            // While editing, events after the down are taken from the wheel, which then receives a
            // cancel.
            return true;
        }
    }
}
