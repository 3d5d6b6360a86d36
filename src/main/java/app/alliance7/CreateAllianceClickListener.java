/*
 * Handles the create button: it plays the fragment's sound effect, reads the current text of the
 * fragment's name field and passes that name to the controller's createAlliance2. The name has
 * already passed AllianceNameFilter while it was typed.
 */
package app.alliance7;

import android.view.View;

import app.alliance2.AllianceController;

public final class CreateAllianceClickListener implements View.OnClickListener {
    public final CreateAllianceFragment fragment;

    public CreateAllianceClickListener(CreateAllianceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CreateAllianceFragment fragment = this.fragment;
        fragment.playSoundFx();
        String name = fragment.nameField.getText().toString();
        ((AllianceController) CreateAllianceFragment.controllerOf(fragment)).createAlliance2(name);
    }
}
