/*
 * Stand-in for the expandable-layout library's com.github.aakira.expandablelayout.ExpandableRelativeLayout
 * (not served by the registry), with the short method names of the shrunk build: a RelativeLayout that
 * animates its height between a closed height (the close position) and the height of its content.
 */
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Expands to its content's height and collapses to the close position, telling its listener.
 */
public class ExpandableRelativeLayout extends RelativeLayout {
    private int closePosition;
    private int duration = 300;
    private boolean expanded;
    private ExpandableLayoutListener listener;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height of the layout when collapsed, in pixels. */
    public void setClosePosition(int position) {
        closePosition = position;
    }

    public int getClosePosition() {
        return closePosition;
    }

    /** Length of the expand and collapse animations, in milliseconds. */
    public void setDuration(int durationMillis) {
        duration = durationMillis;
    }

    public void setListener(ExpandableLayoutListener expandableLayoutListener) {
        listener = expandableLayoutListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Expands when collapsed, collapses when expanded. */
    public void a() {
        if (expanded) {
            c();
        } else {
            b();
        }
    }

    /** Expands to the content's height. */
    public void b() {
        measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        move(getMeasuredHeight(), true);
    }

    /** Collapses to the close position. */
    public void c() {
        move(closePosition, false);
    }

    private void move(int targetHeight, final boolean opening) {
        if (animator != null) {
            animator.cancel();
        }
        int from = getHeight();
        expanded = opening;
        if (listener != null) {
            listener.a();
            if (opening) {
                listener.c();
            } else {
                listener.d();
            }
        }
        animator = ValueAnimator.ofInt(from, targetHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLayoutHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.b();
                    if (opening) {
                        listener.e();
                    } else {
                        listener.f();
                    }
                }
            }
        });
        animator.start();
    }

    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
