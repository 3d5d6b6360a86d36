/*
 * Frame layout that caps its measured width and height at maxima taken from the maxViewWidth and
 * maxViewHeight XML attributes, by swapping the measure specs before normal measuring.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.R;

public class SizeLimitedFrameLayout extends FrameLayout {
    /**
     * -1, which is also the attribute default, means no limit.
     */
    private int maxHeightPx = -1;
    private int maxWidthPx = -1;

    public SizeLimitedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);
        maxHeightPx =  a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewHeight, -1);
        maxWidthPx = a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewWidth, -1);
        a.recycle();
    }

    public SizeLimitedFrameLayout(Context context) {
        this(context, null);
    }

    public SizeLimitedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive maximum applies. The parent's spec is replaced, not combined, so a
        // parent offering exactly 500 px with a 300 px maximum becomes at most 300 px.
        if (maxHeightPx != -1 && maxHeightPx > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
        }
        if (maxWidthPx != -1 && maxWidthPx > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
