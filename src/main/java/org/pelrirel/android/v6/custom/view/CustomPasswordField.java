/*
 * Builds a vertical password widget: an input field above a row holding a show-password checkbox
 * and its label. Toggling the checkbox switches the field between masked and plain text and moves
 * the cursor to the end. The row's child order, margins and text gravity follow
 * LanguageUtils.rightToLeft. updateLayout reads that flag at construction and again on each locale
 * change, which also reloads the label text.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.LanguageUtils;

public class CustomPasswordField extends LinearLayout implements PelriRelV6App.LocaleListener {

	public EditTextCustomBackButton passwordInput;
	public CheckBox showPasswordCheckBox;
	private LinearLayout checkBoxRow;
	public TextView showPasswordLabel;
	
	public CustomPasswordField(Context context) {
		this(context, null);
	}
	
	public CustomPasswordField(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// create the edit text element
		passwordInput = new EditTextCustomBackButton(context);
		// MATCH_PARENT width makes the field span the widget, while the checkbox row below only
		// wraps its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		passwordInput.setLayoutParams(params);
		int padding = context.getResources().getDimensionPixelOffset(R.dimen.custom_input_field_padding);
		setInputFieldStyles(passwordInput, padding);
		// create the check box row
		checkBoxRow = new LinearLayout(context);
		checkBoxRow.setOrientation(LinearLayout.HORIZONTAL);
		// create and populate the password checkbox
		showPasswordCheckBox = new CheckBox(context);
		// The listener is attached before setChecked(false). Since a new CheckBox starts
		// unchecked, that call changes nothing and does not fire it; the field stays masked by
		// setInputFieldStyles.
		showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means visible: HideReturnsTransformationMethod shows the characters, and
				// PasswordTransformationMethod masks them again.
				if (isChecked) {
					// show the password
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					// hide the password
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// put the cursor to the end of the text
				passwordInput.setSelection(passwordInput.getText().length());
			}
		});
		showPasswordCheckBox.setChecked(false);
		// create and populate the checkbox label
		showPasswordLabel = new TextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER_VERTICAL;
		showPasswordLabel.setLayoutParams(params2);
		showPasswordLabel.setText(R.string.lable_show_password);
		// The label colour is overridden only for this store configuration; otherwise the theme
		// default applies.
		if(ReleaseConfigurations.store.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			showPasswordLabel.setTextColor(getResources().getColor(R.color.LoginThemeTextColor));
		}
		// aggregate the element to the parent
		addView(passwordInput);
		addView(checkBoxRow);
		// Until this call checkBoxRow is empty; updateLayout is what fills it with the checkbox
		// and label.
		updateLayout();
	}
	
	/**
	 * Builds new LayoutParams on every call, so margins from a previous direction do not linger.
	 * In RTL the order is label then checkbox, with the checkbox's left margin as the gap; in LTR
	 * it is checkbox then label, with the right margin.
	 */
	private void updateLayout() {
		//position the checkbox label and the elements inside
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		params2.gravity = Gravity.CENTER_VERTICAL;
		if(LanguageUtils.rightToLeft) {
			params2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		} else {
			params2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		}
		showPasswordCheckBox.setLayoutParams(params2);
		
		passwordInput.setGravity((LanguageUtils.rightToLeft ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligns the whole row to the reading-start side of this vertical layout, with the same
		// margin on that side.
		params.gravity = LanguageUtils.rightToLeft ? Gravity.RIGHT : Gravity.LEFT;
		params.topMargin = getResources().getDimensionPixelOffset(R.dimen.password_field_cb_margin_top);
		if(LanguageUtils.rightToLeft) {
			params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		} else {
			params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.password_field_cb_margin_left);
		}
		checkBoxRow.setLayoutParams(params);
		// Clearing first is required because adding a view that already has a parent throws, and
		// the order may have flipped.
		checkBoxRow.removeAllViews();
		if(LanguageUtils.rightToLeft) {
			checkBoxRow.addView(showPasswordLabel);
			checkBoxRow.addView(showPasswordCheckBox);
		} else {
			checkBoxRow.addView(showPasswordCheckBox);
			checkBoxRow.addView(showPasswordLabel);
		}
	}
	
	private void setInputFieldStyles(EditTextCustomBackButton inputField, int padding) {
		inputField.setBackgroundResource(R.drawable.inputfield2);
		inputField.setEms(10);
		inputField.setSingleLine();
		InputFilter[] filterArray = new InputFilter[1];
		// Text past 20 characters is cut off by this filter, including text passed through
		// setPassword.
		filterArray[0] = new InputFilter.LengthFilter(20);
		inputField.setFilters(filterArray);
		inputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		inputField.setPadding(padding, padding, padding, padding);
	}
	
	/**
	 * Allows outsider to set the checkbox to CHECKED/UNCHECKED state and trigers
	 * all necessary events
	 * @param hidden
	 */
	public void setPasswordHidden(boolean hidden) {
		// hidden=true unchecks the box, and the listener then masks the field. If the state
		// already matches, no listener runs.
		showPasswordCheckBox.setChecked(!hidden);
	}
	
	/**
	 * @return Editable containing the text of the password field
	 */
	public Editable getPassword() {
		// Returns the field's Editable itself, so later typing shows through. Callers wanting a
		// fixed value should copy it with toString.
		return passwordInput.getText();
	}
	
	/**
	 * @param password sets the text to the password field
	 */
	public void setPassword(CharSequence password) {
		passwordInput.setText(password);
	}
	
	public void setTextSize(float sp) {
		passwordInput.setTextSize(sp);
		// The label text is 80% of the given size, for example 20sp becomes 16sp.
		showPasswordLabel.setTextSize(0.8f * sp);
	}

	@Override
	public final void onLocaleChanged(Locale newLocale) {
		updateLayout();
		showPasswordLabel.setText(R.string.lable_show_password);
	}
}
