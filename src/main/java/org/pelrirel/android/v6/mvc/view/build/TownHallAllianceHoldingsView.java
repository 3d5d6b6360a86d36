/*
 * Town hall build screen for category 0, titled with the town hall string and swipable through its
 * isSwipable override.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class TownHallAllianceHoldingsView extends TownHallBuildScreenView {
	private static final long serialVersionUID = -7079036304464934593L;

	@Override
	public int getCategory() {
		return 0;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.town_hall);
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

}
