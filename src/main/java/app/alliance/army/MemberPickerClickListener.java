/*
 * Opens a member picker for the donations screen on each tap. It builds one entry per member, uses
 * the member's array index as the entry's value, preselects the first entry, and attaches the
 * confirm and dismiss listeners.
 */
package app.alliance.army;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

import app.ui3.PickerDialog;

public final class MemberPickerClickListener implements View.OnClickListener {

	public final AllianceArmyDonationsScreen screen;

	public MemberPickerClickListener(AllianceArmyDonationsScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		screen.playSoundFx();
		List<PickerDialogValue> pickerValues = new ArrayList<PickerDialogValue>();
		// With no members loaded, the tap only plays its sound and no dialog opens.
		if (screen.members == null || screen.members.length == 0) {
			return;
		}
		for (int i = 0; i < screen.members.length; i++) {
			String memberName = screen.members[i].getName();
			// The index, not the name, is the value, so members with the same name still map to
			// separate entries.
			PickerDialogValue value = new PickerDialogValue(memberName, i);
			pickerValues.add(value);
		}

		PickerDialog picker = DialogFactory.createPickerDialogRes(
				R.string.alliance_army_donations_member,
				R.string.alliance_army_donation_choose_btn,
				pickerValues.toArray(new PickerDialogValue[pickerValues.size()]),
				0,
				new MemberPickedListener(screen));

		picker.addDismissListener(new DonationsDismissListener(screen));
		picker.show(screen.getFragmentManager(), "members_dialog");

	}

}
