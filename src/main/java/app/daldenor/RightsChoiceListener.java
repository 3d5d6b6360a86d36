/*
 * Records the rights chosen in the invite form's dialog on the fragment, then shows the matching
 * label in its rights field.
 */
package app.daldenor;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RightsChoiceListener implements MessageDialog.ButtonListener {
	public final SolbeliaInviteFragment fragment;
	
	public RightsChoiceListener(SolbeliaInviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle arguments, int buttonId) {
		// 111 selects full rights, 112 restricted rights
		switch (buttonId) {
		case 111:
			fragment.rightsType = 1;
			break;
		case 112:
			fragment.rightsType = 2;
			break;
		}
		// Any other button leaves rightsType as it was, and the label still reflects it. Every
		// value other than 1 displays as restricted.
		String rights;
		if (fragment.rightsType == 1) {
			rights = fragment.getStringRes(R.string.full);
		} else {
			rights = fragment.getStringRes(R.string.restricted);
		}
		fragment.rightsEditText.setText(rights);
	}
}
