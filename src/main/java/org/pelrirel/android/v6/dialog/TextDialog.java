/*
 * Shows the public message field, centred, in the R.id.text view once the dialog view is inflated;
 * set message before inflation.
 */
package org.pelrirel.android.v6.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class TextDialog extends BaseDialog {

	public String message;

	@Override
	public void onDialogViewInflated(View dialogView) {
		TextView textView = dialogView.findViewById(R.id.text);
		textView.setGravity(Gravity.CENTER);
		textView.setText(message);
	}
}
