/*
 * Horizontal scroll view that shows or hides two arrow views, supplied by the caller, by how far
 * it can still scroll each way. maxScrollX is computed once at the first global layout or set
 * directly.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class HorizontalScrollMenuView extends HorizontalScrollView {

    public View leftArrow;
    public View rightArrow;
    public int maxScrollX;

    @SuppressLint("NewApi")
    public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so only the first layout sets maxScrollX; later size
                // changes need setMenuMaxScrollX.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View firstChild = getChildAt(0);
                // Content 900 px wide in a 300 px view gives 600; content narrower than the view
                // gives a negative value, which keeps the right arrow hidden at scroll 0.
                maxScrollX = firstChild.getMeasuredWidth() - getMeasuredWidth();
                updateArrows();
            }

        });
    }

    public void setMenuMaxScrollX(int val) {
        maxScrollX = val;
    }

    public void setMenuLeftArrow(View view) {
        leftArrow = view;
    }

    public void setMenuRightArrow(View view) {
        rightArrow = view;
    }

    public final void updateArrows() {
        // Nothing happens until both arrows are set. There is a 10 px margin at each end: with
        // maxScrollX 600 the left arrow shows past 10, and the right arrow hides from 590 on.
        if (leftArrow != null && rightArrow != null) {
            if (getScrollX() <= 10) {
                leftArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.VISIBLE);
            }
            if (getScrollX() >= maxScrollX - 10) {
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        updateArrows();
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
