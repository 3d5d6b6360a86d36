/*
 * Forwards a click to the personal missions view's own onClick, then clears the tutorial arrows on
 * that view, so the arrow disappears after the action.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.missions.PersonalMissionsView;

final class MissionEndListener implements View.OnClickListener {

	final NpcTutorialHelper helper;
	final PersonalMissionsView view;
	
	MissionEndListener(NpcTutorialHelper helper, PersonalMissionsView view) {
		this.helper = helper;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.onClick(v);
		NpcTutorialHelper.clearArrows(view);
	}

}
