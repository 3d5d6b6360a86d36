/*
 * Opens a relation picker for one alliance row in the current-relations list. The picker is titled
 * with the alliance name and preselects the current relation. The choice goes to
 * RelationsPickerCallback, and CurrentDialogCloseListener re-enables the fragment when the picker
 * closes.
 */
package alliance.diplomacy;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.util.ViewUtils;

import app.dialogs.PickerDialog;

public final class StandingPickClickListener implements View.OnClickListener {

    public final CurrentDiplomacyFragment fragment;
	public final int allianceId;
	public final String name;
	public final int standing;

	public StandingPickClickListener(CurrentDiplomacyFragment fragment, int allianceId, String name, int standing) {
        this.fragment = fragment;
		this.allianceId = allianceId;
		this.name = name;
		this.standing = standing;
	}

	@Override
	public final void onClick(View v) {
        fragment.playSoundFx();
        FragmentActivity context = fragment.getActivity();

		PickerDialogValue[] values;
		// The option count depends on the current relation: below 2 the picker offers relations 0
		// to 2, otherwise 0 to 4. For example, standing 1 gives three options and standing 3 gives
		// five.
		if (standing < 2) {
			values = new PickerDialogValue[3];
			for (int i = 0; i < 3; i++) {
				String text = ViewUtils.getRelationText(i, context, true);
				// Each option's value is its relation id, which the callback reads back.
				values[i] = new PickerDialogValue(text, i);
			}
		} else {
			values = new PickerDialogValue[5];
			for (int i = 0; i < 5; i++) {
				String text = ViewUtils.getRelationText(i, context, true);
				values[i] = new PickerDialogValue(text, i);
			}
		}
		// The current standing is passed as the preselected value.
		PickerDialog dialog = DialogFactory.createMessagePickerDialog(name, R.string.alliance_diplomacy_set, values, this.standing, new RelationsPickerCallback(fragment, allianceId));
		dialog.addDismissListener(new CurrentDialogCloseListener(fragment));
		dialog.show(fragment.getFragmentManager(), "AllianceDiplomacy");
	}

}
