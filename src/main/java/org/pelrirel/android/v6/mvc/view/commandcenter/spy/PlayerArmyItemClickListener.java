/*
 * Forwards a tap on one unit cell of the player army grid to its view: it first reports a user
 * action, then opens the details of the bound ZennoVoInfo item.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;

import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoInfo;

final class PlayerArmyItemClickListener implements View.OnClickListener {

	final MassEspionagePlayerView view;
	final ZennoVoInfo item;

	PlayerArmyItemClickListener(MassEspionagePlayerView view, ZennoVoInfo item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		view.onUserAction();
		view.showUnitDetails(item);
	}
}
