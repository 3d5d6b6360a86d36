/*
 * Asks the user what to report on a profile, offering an avatar button, a description button, both
 * or neither according to two flags. createArguments packs the question text id and the flags into
 * a Bundle. onCreateView reads the flags back before the base dialog builds its view, and
 * getButtons turns them into buttons.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public class ProfileReportDialog extends ConfigurableDialog {

	private boolean canReportDescription;
	private boolean canReportAvatar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Missing keys read as false, so a dialog built without these arguments offers no report
		// buttons.
		canReportDescription = args.getBoolean("canReportDescription");
		canReportAvatar = args.getBoolean("canReportAvatar");
		View returnView = super.onCreateView(inflater, container, savedInstanceState);
		return returnView;
	}

	public static Bundle createArguments(boolean canReportAvatar, boolean canReportDescription) {
		Bundle arguments = new Bundle();
		arguments.putInt("msg_txt_id", R.string.profile_desctioption_repot_question);
		arguments.putBoolean("canReportAvatar", canReportAvatar);
		arguments.putBoolean("canReportDescription", canReportDescription);
		return arguments;
	}

	@Override
	public List<Button> getButtons() {
		// The avatar button comes first. Ids 1 (avatar) and 2 (description) let this dialog, as
		// the click listener, tell the buttons apart. With both flags false the list is empty.
		List<Button> buttonsList = new ArrayList<Button>(5);
		if (canReportAvatar) {
			Button avatarBtn = new IOButton(getActivity());
			avatarBtn.setText(R.string.profile_desctioption_avatar);
			avatarBtn.setId(1);
			avatarBtn.setOnClickListener(this);
			buttonsList.add(avatarBtn);
		}
		if (canReportDescription) {
			Button descriptionBtn = new IOButton(getActivity());
			descriptionBtn.setText(R.string.profile_desctioption_description);
			descriptionBtn.setId(2);
			descriptionBtn.setOnClickListener(this);
			buttonsList.add(descriptionBtn);
		}
		return buttonsList;
	}
}
