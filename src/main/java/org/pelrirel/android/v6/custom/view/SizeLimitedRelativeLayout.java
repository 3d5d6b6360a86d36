/*
 * Relative layout that caps its measured width and height. The maxima come from the maxViewWidth
 * and maxViewHeight XML attributes or from the setters, and onMeasure applies them by rewriting
 * the measure specs.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.R;

public class SizeLimitedRelativeLayout extends RelativeLayout {
    private int maxHeightPx = -1;
    private int maxWidthPx = -1;

    public int getMaxHeightPx() {
        return maxHeightPx;
    }

    /**
     * The value is read at the next measure pass; the setter itself does not request a new layout.
     */
    public void setMaxHeightPx(int maxHeightPx) {
        this.maxHeightPx = maxHeightPx;
    }

    public int getMaxWidthPx() {
        return maxWidthPx;
    }

    public void setMaxWidthPx(int maxWidthPx) {
        this.maxWidthPx = maxWidthPx;
    }

    public SizeLimitedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes yield -1, which onMeasure treats as no limit.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);
        this.maxHeightPx = a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewHeight, -1);
        this.maxWidthPx = a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewWidth, -1);
        a.recycle();
    }

    public SizeLimitedRelativeLayout(Context context) {
        this(context, null);
    }

    public SizeLimitedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero and negative values leave the parent's spec unchanged. A positive value, for
        // example 400 px, replaces it with AT_MOST 400, so children may measure smaller but never
        // larger.
        if (maxHeightPx > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
        }
        if (maxWidthPx > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
