/*
 * Handles a tap on the repair button when stone is short. It plays the sound effect and opens a
 * missing-requirements dialog built through DialogFactory, tagged with the fragment's simple class
 * name.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.util.ClassNameUtil;

final class RepairNoStoneListener implements View.OnClickListener {

	private final CommandCenterFragment fragment;

	RepairNoStoneListener(CommandCenterFragment cmdCenterView) {
		fragment = cmdCenterView;
	}

	@Override
	public final void onClick(View v) {
		fragment.playSoundFx();
		Bundle params = new Bundle();
		// The dialog's layout is chosen here, and the other-requirements flag and description make
		// it list fortress repair as the unmet requirement.
		params.putInt("layout_r_id", R.layout.dialog_build_screen_missing_requirements);
		params.putBoolean("has_other_requirements", true);
		params.putString("other_requirements_description", fragment.getResources().getString(
				R.string.repair_fortress));

		DialogFactory.createDialog(MissingRequirementsDialog.class, params, null)
				.show(fragment.getFragmentManager(), ClassNameUtil.simpleNameOf(fragment));
	}

}
