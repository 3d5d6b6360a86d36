/*
 * Edit text that passes a released back key to the hosting activity's onBackPressed before the
 * input method can handle it. A back press then acts on the screen instead of only hiding the
 * keyboard. Setting backButtonDisabled restores the default handling.
 */
package org.pelrirel.android.v6.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextCustomBackButton extends EditText {

	public boolean backButtonDisabled;

	/** Set by the login screens on their password input, which keeps left-to-right text in RTL layouts. */
	public boolean rtlWorkaroundEnabled;

	public EditTextCustomBackButton(Context context) {
		super(context);
	}

	public EditTextCustomBackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditTextCustomBackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		boolean result;

		if (!backButtonDisabled && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {

			// The view's context must be an Activity for this cast.
			Activity activity = (Activity) getContext();

			activity.onBackPressed();

			result = true;

		} else {
			result = super.dispatchKeyEventPreIme(event);
		}
		return result;

	}
}
