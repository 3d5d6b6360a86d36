package org.pelrirel.android.v6.custom.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import org.pelrirel.android.v6.util.LanguageUtils;

/**
 * Grid layout manager that lays the columns out from right to left while the game language is a
 * right-to-left one.
 */
public class RTLGridLayoutManager extends GridLayoutManager {

	public RTLGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public RTLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	@Override
	protected boolean isLayoutRTL() {
		return LanguageUtils.rightToLeft;
	}
}
