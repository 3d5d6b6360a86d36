/*
 * Opens the profile of the player whose name was clicked in the all-donations list, using the
 * player id that bindItemView stored in the view's tag.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;

final class PlayerNameClickListener implements View.OnClickListener {
	final AllDonationsTab tab;

	PlayerNameClickListener(AllDonationsTab _tab) {
		tab = _tab;
	}

	@Override
	public final void onClick(View v) {
		Integer playerId = (Integer) v.getTag();
		((AllianceTreasuryController) tab.controller).openPlayer(playerId);
	}
}
