/*
 * Regroups child views into rows of two equal-width cells inside a vertical layout. Views inflated
 * from XML, or a list given to setViews, are regrouped by arrangeViews. Each pair goes into a
 * horizontal row, and the rows share the height equally. A final unpaired view gets a row of its
 * own. When LanguageUtils.rightToLeft is set, the two views in each pair swap sides.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Arrange views in 2 columns layout.
 */
public class TwoColumnsLayout extends LinearLayout {
	private List<View> childViews = new ArrayList<View>();

	public TwoColumnsLayout(Context context) {
		this(context, (AttributeSet) null);
	}

	public TwoColumnsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		// Children are copied out before removeAllViews, because arrangeViews re-adds them into
		// new rows.
		synchronized (this) {
			childViews.clear();
			for (int index = 0, count = getChildCount(); index < count; index++) {
				View childView = getChildAt(index);
				childViews.add(childView);
			}
			removeAllViews();
			arrangeViews(childViews);
		}
		super.onFinishInflate();
	}

	private void arrangeViews(List<? extends View> views) {
		if (views != null) {
			View previous = null;

			if (views.isEmpty()) {
				return;
			}

			for (int i = 0; i < views.size(); i++) {
				View currentView = views.get(i);
				// An even index is held until its odd partner arrives. If it is the last view, it
				// sits alone in a half-width cell.
				if (i % 2 == 0) {
					if (i == views.size() - 1) {
						LinearLayout row = createRow();
						currentView.setLayoutParams(createCellParams());
						row.addView(currentView);
					} else {
						previous = currentView;
					}
				} else {
					if (LanguageUtils.rightToLeft) {
						addRowPair(currentView, previous);
					} else {
						addRowPair(previous, currentView);
					}
				}
			}
		}
	}

	private void addRowPair(View view1, View view2) {
		LinearLayout row = createRow();

		LayoutParams leftViewLayoutParams = createCellParams();
		view1.setLayoutParams(leftViewLayoutParams);
		row.addView(view1);

		LayoutParams rightViewLayoutParams = createCellParams();
		view2.setLayoutParams(rightViewLayoutParams);
		row.addView(view2);
	}

	private LinearLayout createRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setWeightSum(1);
		// A height of 0 with weight 1 makes every row take an equal share of the height.
		LayoutParams rowLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		row.setLayoutParams(rowLayoutParams);
		addView(row);
		return row;
	}

	private LayoutParams createCellParams() {
		LayoutParams viewLayoutParams = new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.5f);

		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		float screenDensity = metrics.density;
		// A 10dp side margin converted to pixels, so density 2 gives 20px on each side.
		int margin = (int) (10 * screenDensity);
		viewLayoutParams.setMargins(margin, 0, margin, 0);

		return viewLayoutParams;
	}

	public void setViews(List<? extends View> newViewsList) {
		removeAllViews();
		// The new list is laid out but not kept in childViews.
		this.childViews.clear();
		if (newViewsList != null && newViewsList.size() > 0) {
			arrangeViews(newViewsList);
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

}
