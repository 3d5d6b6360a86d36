/*
 * A list that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without scrolling itself. Scrollbars and overscroll are turned off, and focus is dropped
 * when an adapter is set.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class ExpandableHeightListView extends IOListView {

	boolean expanded = true;

	public ExpandableHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ExpandableHeightListView(Context context) {
		this(context, null);
	}

	public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		setFocusable(false);
		super.setAdapter(adapter);
	}

	private void initView() {
		setOverScrollMode(OVER_SCROLL_NEVER);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// The mode occupies the top two bits of the spec, so the size is shifted right by 2 to
			// fit. AT_MOST with this bound lets the list report the full height of its rows.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Writing the measured height into the layout params keeps the list at that height in
			// its parent.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
