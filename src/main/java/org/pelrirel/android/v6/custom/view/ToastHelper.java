/*
 * Builds toasts from the app's custom_toast layout, with the message in its toast_text view,
 * placed at the top centre and pushed down by the dp20 dimension. The NoIcon variants also strip
 * any compound drawables from the text view. Each resource-id overload resolves its text and
 * delegates to the matching CharSequence method. The toast is returned unshown, so the caller must
 * call show().
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.pelrirel.android.v6.R;

public final class ToastHelper {

	public static Toast makeTextFromResource(Context context, int resId,
			int duration) {
		// getText returns a CharSequence, so any styling in the string resource is kept.
		CharSequence message = context.getResources().getText(resId);
		return makeText(context, message, duration);
	}

	public static Toast makeText(Context context, CharSequence message,
			int duration) {
		Toast crunchifyToast = new Toast(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast, null);

		TextView tv = (TextView) layout.findViewById(R.id.toast_text);
		tv.setText(message);

		crunchifyToast.setView(layout);

		// getDimension returns pixels for the current density, and the cast truncates any
		// fraction.
		int toastOffsetY = (int) context.getResources().getDimension(R.dimen.dp20);

		crunchifyToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				toastOffsetY);
		crunchifyToast.setDuration(duration);

		return crunchifyToast;
	}

	public static Toast makeTextNoIconFromResource(Context context, int resId,
			int duration) {
		CharSequence message = context.getResources().getText(resId);
		return makeTextNoIcon(context, message, duration);
	}

	public static Toast makeTextNoIcon(Context context, CharSequence message,
			int duration) {
		Toast crunchifyToast = new Toast(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast, null);

		TextView tv = (TextView) layout.findViewById(R.id.toast_text);
		tv.setText(message);

		// Clears drawables set by the layout using both the bounds-based and the intrinsic-bounds
		// setters, leaving the text without an icon.
		tv.setCompoundDrawables(null,
				null,
				null,
				null);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		crunchifyToast.setView(layout);

		int toastOffsetY = (int) context.getResources().getDimension(R.dimen.dp20);

		crunchifyToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				toastOffsetY);
		crunchifyToast.setDuration(duration);

		return crunchifyToast;
	}
}
