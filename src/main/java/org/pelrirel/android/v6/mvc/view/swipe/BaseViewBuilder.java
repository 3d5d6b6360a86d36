package org.pelrirel.android.v6.mvc.view.swipe;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for separate implementations, depending on the type of the
 * view
 * 
 */
public interface BaseViewBuilder {
	/**
	 * Get the layout id of the object
	 * 
	 * @param isTabView
	 *            flag indicating if the view is intended as part of a tab
	 * @return layout id to be rendered
	 */
	int getLayoutId(boolean isTabView);
	/**
	 * Inflate the view
	 * 
	 * @param inflater
	 *            layout inflater for the view hierarchy
	 * @param root
	 *            root node of the view
	 * @param viewLayoutId
	 *            id of the layout to be inflated
	 * @return inflated view
	 */
	View inflateView(LayoutInflater inflater, ViewGroup root, int viewLayoutId);
	/**
	 * Set the visibility of the view
	 * 
	 * @param viewChild Child view
	 * @param visibility Visibility status for the view
	 */
	void setVisibility(View viewChild, int visibility);
}
