/*
 * On click, hides the soft keyboard for the focused view when there is both an activity and a
 * focus, then closes the view in every case.
 */
package org.pelrirel.android.v6.mvc.view;

import android.app.Activity;
import android.view.View;

public final class HideKeyboardClickListener implements View.OnClickListener {
	public final AbstractView view;

	public HideKeyboardClickListener(AbstractView fragment) {
		this.view = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = view.getActivity();
		if (activity != null) {
			View focusedView = activity.getCurrentFocus();
			if (focusedView != null) {
				view.hideKeyboard(focusedView);
			}
		}
		view.closeView();
	}
}
