package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * It can be used instead of ListView in very specific cases, when a fix height is needed.<br/>
 * If this is not the case better construct an adapter for a multi-type list
 */
public class ExpandableHeightGridView extends GridView {

	/**
	 * When true, the grid measures every row at full height and does not scroll itself.
	 */
	boolean expanded = true;

	public ExpandableHeightGridView(Context context) {
		this(context, null);
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelector(android.R.color.transparent);
		configureView();
	}

	public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSelector(android.R.color.transparent);
		configureView();
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	private void configureView() {
		setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The grid is made non-focusable every time an adapter is set.
		setFocusable(false);
		super.setAdapter(adapter);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// MAX_VALUE >> 2 is the largest size that fits in the MeasureSpec size bits. AT_MOST
			// with it lets the grid report the total height of all rows.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Stores the full measured height in the layout params so the parent lays the grid out
			// at that height.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}
}
