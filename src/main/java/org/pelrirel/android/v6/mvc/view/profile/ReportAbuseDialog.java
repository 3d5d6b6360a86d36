/*
 * Asks which part of a profile to report and offers an avatar button, a description button, both
 * or neither. createReportAbuseDialog builds the arguments bundle, onCreateView reads the two
 * flags back from it, and getButtons turns the flags into buttons.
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
import org.pelrirel.android.v6.dialog.BaseDialog;

public class ReportAbuseDialog extends BaseDialog {

	public static final String TAG = "report_dialog";
	/**
	 * Button ids, also used as the result codes that OtherProfileDescriptionView matches clicks
	 * against.
	 */
	public static final int REPORT_AVATAR = 1;
	public static final int REPORT_DESCRIPTION = 2;

	public static final String CAN_REPORT_DESCRIPTION = "canReportDescription";
	public static final String CAN_REPORT_AVATAR = "canReportAvatar";

	private boolean canReportDesc;
	private boolean canReportAvatar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// A missing key reads as false, so that button is left out. The flags are read before the
		// superclass builds the view, so they are already set if getButtons runs during that step.
		canReportDesc = args.getBoolean(CAN_REPORT_DESCRIPTION);
		canReportAvatar = args.getBoolean(CAN_REPORT_AVATAR);
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	public static Bundle createReportAbuseDialog(boolean canReportAvatar,
			boolean canReportDescription) {
		Bundle args = new Bundle();
		// The question text is passed as a string resource id under msg_txt_id, next to the two
		// flags.
		args.putInt("msg_txt_id", R.string.profile_desctioption_repot_question);
		args.putBoolean(CAN_REPORT_AVATAR, canReportAvatar);
		args.putBoolean(CAN_REPORT_DESCRIPTION, canReportDescription);
		return args;
	}

	@Override
	public List<Button> getButtons() {
		ArrayList<Button> buttonsList = new ArrayList<>(5);
		if (canReportAvatar) {
			Button reportAvatar = new Button(getActivity());
			reportAvatar.setText(R.string.profile_desctioption_avatar);
			reportAvatar.setId(REPORT_AVATAR);
			// Clicks are handled by the dialog itself, keyed by the button ids above.
			reportAvatar.setOnClickListener(this);
			buttonsList.add(reportAvatar);
		}

		if (canReportDesc) {
			Button reportAvatar = new Button(getActivity());
			reportAvatar.setText(R.string.profile_desctioption_description);
			reportAvatar.setId(REPORT_DESCRIPTION);
			reportAvatar.setOnClickListener(this);
			buttonsList.add(reportAvatar);
		}
		return buttonsList;
	}
}
