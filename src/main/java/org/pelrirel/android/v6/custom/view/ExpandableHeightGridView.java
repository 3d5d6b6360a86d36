package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
			if (getAdapter() != null && getAdapter().getViewTypeCount() > 1) {
				// GridView gives every row its first item's height; items of other types (the
				// attack's units under its general) may be higher, so each row takes its highest.
				setMeasuredDimension(getMeasuredWidth(), rowsHeight());
			}

			ViewGroup.LayoutParams params = getLayoutParams();
			// Stores the full measured height in the layout params so the parent lays the grid out
			// at that height.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/** The height of all rows, each as high as its highest item, with the list's padding and spacing. */
	private int rowsHeight() {
		ListAdapter adapter = getAdapter();
		int columns = Math.max(1, getNumColumns());
		int height = getListPaddingTop() + getListPaddingBottom();
		int itemWidth = MeasureSpec.makeMeasureSpec(getColumnWidth(), MeasureSpec.EXACTLY);
		for (int row = 0; row < adapter.getCount(); row += columns) {
			int rowHeight = 0;
			for (int i = row; i < Math.min(row + columns, adapter.getCount()); i++) {
				View item = adapter.getView(i, null, this);
				item.measure(itemWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
			}
			height += rowHeight + (row + columns < adapter.getCount() ? getVerticalSpacing() : 0);
		}
		return height;
	}
}
