/*
 * Click listener that passes any click on the view it is attached to on to the fragment's
 * onTitleBarButtonClick, without checking which view was clicked.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
	public final AbstractView fragment;

	public ButtonClickListener(AbstractView abstractView) {
		this.fragment = abstractView;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		this.fragment.onTitleBarButtonClick();
	}
}
