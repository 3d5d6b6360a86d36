/*
 * On click, plays the fragment's sound effect, reads the name typed in its name field and asks the
 * fragment's AllianceController to create an alliance with that name.
 */
package alliance2;

import android.view.View;

import app.alliance2.AllianceController;

public final class CreateAllianceClickListener implements View.OnClickListener {

	public final CreateAllianceFragment fragment;

	public CreateAllianceClickListener(CreateAllianceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.playSoundFx();
		String name = fragment.nameField.getText().toString();
		((AllianceController) CreateAllianceFragment.getController(fragment)).createAlliance2(name);
	}
}
