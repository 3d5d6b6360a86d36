/*
 * A vertical ListView whose over-scroll goes through the shared OverScrollHelper. The framework's
 * overScrollBy call is handed to the helper. overScroll gives outside callers a path to the plain
 * ListView behaviour, and the getters expose the bounce limit, the direction and permission to
 * over-scroll.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import org.pelrirel.android.v6.R;

public class IOListView extends ListView implements OverScrollable {

	/**
	 * Pixel size of the dp110 dimension, read once in initView and returned by getMaxBouncing.
	 */
	private int maxBouncing;

	public IOListView(Context context) {
		super(context);

		initView();
	}

	public IOListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public IOListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	/**
	 * Every constructor ends here, so a view built in code or inflated from XML gets the same
	 * over-scroll, padding and fading-edge setup.
	 */
	private void initView() {
		setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		maxBouncing = getContext().getResources().getDimensionPixelSize(R.dimen.dp110);
		OverScrollHelper.initGlowDrawables(getResources());

		// Lets rows draw into the padding area while scrolling instead of being cut off at the
		// padding edge.
		setClipToPadding(false);

		setVerticalFadingEdgeEnabled(true);
		int fadingEdgeSize = getResources().getDimensionPixelOffset(R.dimen.scroll_fading_edge_size);
		setFadingEdgeLength(fadingEdgeSize);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Passes every argument through unchanged, plus a trailing true flag for the helper.
		return OverScrollHelper.getInstance(this).overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, true);
	}

	@Override
	public final boolean overScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
		// Calls the superclass directly because calling the overridden overScrollBy here would
		// route straight back into the helper.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public int getMaxBouncing() {
		return maxBouncing;
	}

	@Override
	public ScrollDirection getDirection() {
		return ScrollDirection.VERTICAL;
	}

	@Override
	public final boolean canOverScroll() {
		return true;
	}
}
