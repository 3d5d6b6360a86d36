/*
 * Edits the profile description in a field limited to MAX_CHARS characters and shows a live
 * character counter. onChildLayoutReady binds the views, installs the length filter, seeds the
 * field from the DESCRIPTION_TEXT string in params and wires the update button. The view is its
 * own TextWatcher, so each edit rewrites the counter. Pressing update sends the field's text to
 * the controller, and closing asks the controller to reopen the description instead of using the
 * default close.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.profile.MyProfileDescriptionUpdateController;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class MyProfileDescriptionUpdateView extends
		AbstractView<Serializable, MyProfileDescriptionUpdateController> implements TextWatcher {

	/**
	 * Enforced by an InputFilter.LengthFilter, so typed or pasted text beyond 500 characters is
	 * cut off.
	 */
	private static final int MAX_CHARS = 500;

	private TextView couter;

	private EditText description;
	
	private Button update;
	
	AbstractOnClickListener listener = new AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case R.id.update_button:
				controller.updateDescription(description.getText().toString());
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.profile_edit);
	}

	@Override
	public int getViewId() {
		return R.layout.profile_edit_view;
	}

	@Override
	public void onChildLayoutReady(View view) {
		couter = (TextView) view.findViewById(R.id.couter);
		description = (EditText) view.findViewById(R.id.description_text);
		description.addTextChangedListener(this);

		// setFilters replaces any filters declared in the layout with this single length filter.
		InputFilter[] filterArray = new InputFilter[1];

		// Setting the length constraint.
		filterArray[0] = new InputFilter.LengthFilter(MAX_CHARS);
		description.setFilters(filterArray);

		// params and this key must both be present, because length() is called on the returned
		// string.
		String text = params.getString(MyProfileDescriptionTabView.DESCRIPTION_TEXT);
		String textLength = String.valueOf(text.length());
		
		// The counter is set from the seeded text first, and setText then fires onTextChanged,
		// which writes the count again from the filtered field. A 520-character seed would briefly
		// show 520 and then 500.
		updateTextCounter(textLength);
		description.setText(text);
		
		update  = (Button) view.findViewById(R.id.update_button);
		update.setOnClickListener(listener);
	}

	private void updateTextCounter(String textLength) {
		// The count is passed as a string argument into the resource's format string.
		couter.setText(String.format(
				getStringRes(R.string.profile_edit_max_char), textLength));

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the length from the field, not from the callback arguments, so the counter shows
		// the whole current text; typing one character into 12 gives 13.
		int length = description.getText().length();
		updateTextCounter(String.valueOf(length));

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onRefreshUi() {

	}
	
	@Override
	public void closeView() {
	    // Closing returns through the controller to the description screen.
	    controller.openDescription();
	    }

}
