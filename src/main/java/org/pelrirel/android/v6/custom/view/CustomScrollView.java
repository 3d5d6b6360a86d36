/*
 * A vertical ScrollView that tells one optional listener about every scroll change and draws faded
 * top and bottom edges. It hands over-scroll handling to OverScrollHelper and, as an
 * OverScrollable, reports a vertical direction, a fixed bounce limit and that it does not
 * over-scroll.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import org.pelrirel.android.v6.R;

public class CustomScrollView extends ScrollView implements OverScrollable {

	private int maxBouncing;
	/**
	 * Holds a single listener at a time; setListener replaces the previous one, and null stops the
	 * callbacks.
	 */
	OnScrollListener listener;
	
	public static interface OnScrollListener {
		public void onScrolled(View v);
	}
	
	public CustomScrollView(Context context) {
		super(context);
		initView();
	}
	
	public CustomScrollView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView();
	}
	
	public CustomScrollView(Context context, AttributeSet attributeSet, int viewId) {
		super(context, attributeSet, viewId);
		initView();
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrolled(this);
		}
	}
	
	public void setListener(OnScrollListener listener) {
		this.listener = listener;
	}
	
	private void initView() {
		setOverScrollMode(ScrollView.OVER_SCROLL_IF_CONTENT_SCROLLS);
		// Read in pixels from the dp70 dimension and handed out unchanged by getMaxBouncing.
		maxBouncing = getContext().getResources().getDimensionPixelSize(R.dimen.dp70);
		OverScrollHelper.initGlowDrawables(getResources());
		setVerticalFadingEdgeEnabled(true);
		int sz = getResources().getDimensionPixelOffset(R.dimen.scroll_fading_edge_size);
		setClipToPadding(false);
		setFadingEdgeLength(sz);
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Every argument goes unchanged to the helper obtained for this view, so this override no
		// longer runs ScrollView's own logic directly.
		return OverScrollHelper.getInstance(this).overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
	
	@Override
	public final boolean overScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The only route left to ScrollView's own overScrollBy, since the override above hides it
		// from the helper.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
	
	/**
	 * Scroll to the bottom edge of the scrollable area
	 * @param duration of scrolling not used
	 */
	public final void scrollToBottom(int duration) {
		// Needs a first child to be present. Example: height 500 with padding 10 and 10 gives 480
		// visible; a 1000-pixel child gives a bottom offset of 520; from scrollY 200 the view
		// scrolls by 320. If the child is shorter than the view, the target is 0 and the view
		// scrolls back to the top.
		int height = getHeight() - getPaddingBottom() - getPaddingTop();
		int containerHeight = getChildAt(0).getHeight();
		int scrollAmount = Math.max(0, containerHeight - height) - getScrollY();
		smoothScrollBy(0, scrollAmount);
	}
	
	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
	}
	
	@Override
	public final boolean canOverScroll() {
		return false;
	}
	
	@Override
	public int getMaxBouncing() {
		return maxBouncing;
	}
	
	@Override
	public ScrollDirection getDirection() {
		return ScrollDirection.VERTICAL;
	}
}
