/*
 * Shows a form for naming a new alliance and sends the typed name to the controller. onRefresh
 * asks the controller for the form, and onChildLayoutReady wires the create button and a character
 * filter on the name field. Once the model reports success, onRefreshUi asks the controller to
 * load the alliance.
 */
package org.pelrirel.android.v6.mvc.view.alliance.create;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CreateAllianceView extends
		AbstractView<CreateAllianceEntity, AllianceHomeController> {

	private Button createButton;
	EditText nameField;
	
	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.create_alliance);
	}

	@Override
	public int getViewId() {
		return R.layout.view_create_alliance;
	}
	
	@Override
	public void onChildLayoutReady(View layout) {
		
		createButton = (Button) layout.findViewById(R.id.create_alliance_button);
		// The listener reads nameField, which is only assigned below, but it reads it at click
		// time, after this method has finished, so the order works.
		createButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				playSoundFx();
				String allianceName = nameField.getText().toString();
				controller.createAlliance(allianceName);
				
			}
		});
		

		nameField = (EditText) layout.findViewById(R.id.create_alliance_name);

		// Rejects any input that contains characters other than letters, digits and '_'
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Returning "" drops the whole inserted chunk, while null keeps it as typed;
				// pasting "ab-c" therefore inserts nothing, not "abc".
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (!Character.isLetterOrDigit(c) && c != '_') { 
						return "";
					}
				}
				return null;
			}
		};
		nameField.setFilters(new InputFilter[] { filter });
		// Keeps the soft keyboard open while this form is shown, so the name can be typed at once.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}
	
	@Override
	public void onRefreshUi() {
		// Nothing happens on failure, so the form stays as it was.
		if (model.success) {
			controller.loadAlliance();
		}
		
	}
	
	@Override
	public void onRefresh(Bundle viewConfig) {
		super.onRefresh(viewConfig);
		controller.loadCreateForm();
	}


}
