/*
 * Scroll view built on CustomScrollView whose measured size is capped by maxViewWidth and
 * maxViewHeight, set from XML or through the setters. It grows with its content up to that limit.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.pelrirel.android.v6.R;

public class SizeLimitedScrollView extends CustomScrollView {
	private int maxHeightPx = -1;
	private int maxWidthPx = -1;

	/**
	 * Attributes left out give -1, which onMeasure treats as no limit.
	 */
	public SizeLimitedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SizeLimitedView, defStyle, 0);

		maxHeightPx = a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewHeight, -1);
		maxWidthPx = a.getDimensionPixelSize(R.styleable.SizeLimitedView_maxViewWidth, -1);

		a.recycle();
	}

	public int getMaxHeightPx() {
		return maxHeightPx;
	}

	public void setMaxHeightPx(int maxHeightPx) {
		this.maxHeightPx = maxHeightPx;
	}

	public int getMaxWidthPx() {
		return maxWidthPx;
	}

	public void setMaxWidthPx(int maxWidthPx) {
		this.maxWidthPx = maxWidthPx;
	}

	public SizeLimitedScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A positive maximum, say 600 px, turns the height spec into AT_MOST 600 whatever the
		// parent offered; other values keep the parent's spec.
		if (maxHeightPx > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST);
		}
		if (maxWidthPx > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
