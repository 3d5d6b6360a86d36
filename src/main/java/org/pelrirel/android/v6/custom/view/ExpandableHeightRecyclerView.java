package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view that measures all of its items, so it takes the full height of its content (for
 * use inside a scrolling parent), and never shows over-scroll.
 */
public class ExpandableHeightRecyclerView extends RecyclerView {

	public ExpandableHeightRecyclerView(Context context) {
		this(context, null);
	}

	public ExpandableHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setNestedScrollingEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size that fits in a MeasureSpec, under AT_MOST, so every item is measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
