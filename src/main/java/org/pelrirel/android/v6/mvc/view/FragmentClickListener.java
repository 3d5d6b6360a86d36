/*
 * Sends every click to the fragment's title bar button handler, without looking at which view was
 * clicked.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
	public final AbstractView view;

	public FragmentClickListener(AbstractView fragment) {
		this.view = fragment;
	}

	@Override
	public void onClick(View v) {
		view.onTitleBarButtonClick();
	}
}
