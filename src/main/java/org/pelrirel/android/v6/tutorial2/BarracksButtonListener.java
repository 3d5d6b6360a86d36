package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsFragment;

/**
 * Marks the action as done so showForView stops adding the barracks arrow, then removes the arrows
 * shown.
 */
final class BarracksButtonListener implements View.OnClickListener {

	final NpcTutorialHelper helper;
	final BarracksTrainingsFragment view;
	
	BarracksButtonListener(NpcTutorialHelper helper, BarracksTrainingsFragment view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		helper.dismissDialogs();
		helper.actionDone = true;
		NpcTutorialHelper.clearArrows(view);
	}
	
}
