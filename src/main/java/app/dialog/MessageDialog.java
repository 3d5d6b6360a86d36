/*
 * Shows a plain text message with accept, decline and report buttons. onDialogViewInflated adds
 * one TextView holding text to the shared container. The text is aligned right when
 * LocaleManager.isRtl is set and left otherwise. Any click passes to BaseDialog.onClick and then
 * closes the dialog.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.util.LocaleManager;

public class MessageDialog extends BaseDialog {

	/**
	 * Read once, during onDialogViewInflated; assigning it later does not update the shown view.
	 */
	public String text;

	@Override
	public final List<Button> getButtons() {
		ArrayList<Button> buttons = new ArrayList<>();
		// Buttons are listed in the order added, with ids 102, 103 and 104.
		addButton(R.string.alliance_accept, 102, R.drawable.button_positive_selector, buttons);
		addButton(R.string.alliance_decline, 103, R.drawable.button_negative_selector, buttons);
		addButton(R.string.profile_desctioption_report, 104, 0, buttons);
		return buttons;
	}

	@Override
	public final void onDialogViewInflated(View dialogView) {
		ViewGroup mainViewGroup = dialogView.findViewById(R.id.view_to_insert_non_scrollable);
		TextView textView = new TextView(getContext());
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		textView.setLayoutParams(layoutParams);
		if (LocaleManager.isRtl) {
			textView.setGravity(Gravity.RIGHT);
		} else {
			textView.setGravity(Gravity.LEFT);
		}
		mainViewGroup.addView(textView);
		mainViewGroup.setVisibility(View.VISIBLE);

		textView.setText(text);
	}

	// a background resource of 0 keeps the default button background
	public final void addButton(@StringRes int res, int buttonId, @DrawableRes int resId, ArrayList<Button> buttons) {
		Button button = new Button(getContext());
		button.setText(res);
		button.setId(buttonId);
		// Any non-positive value, not only 0, leaves the background untouched.
		if (resId > 0) {
			button.setBackgroundResource(resId);
		}
		buttons.add(button);
	}

	@Override
	public final void onClick(View view) {
		// No click sets extra arguments here, so every button just runs the base handling and
		// closes.
		super.onClick(view);
		dismiss();
	}

	@Override
	public final SoundButton createButton(String title, int buttonId, boolean defaultBtn, Drawable customBackground) {
		SoundButton button = super.createButton(title, buttonId, defaultBtn, customBackground);

		if (customBackground != null) {
			button.setBackground(customBackground);
		}

		return button;
	}
}
