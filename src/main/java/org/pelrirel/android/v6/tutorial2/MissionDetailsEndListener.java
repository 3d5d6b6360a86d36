/*
 * Forwards a click to the mission details view's own onClick, then clears the tutorial arrows
 * shown on that view, so the arrow goes once the action runs.
 */
package org.pelrirel.android.v6.tutorial2;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsView;

final class MissionDetailsEndListener implements View.OnClickListener {

	final NpcTutorialHelper helper;
	final MissionDetailsView view;
	
	MissionDetailsEndListener(NpcTutorialHelper helper, MissionDetailsView view) {
		this.helper = helper;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.onClick(v);
		NpcTutorialHelper.clearArrows(view);
	}

}
