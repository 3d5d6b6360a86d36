/*
 * Town hall build screen for category 3, titled with the economy constructions string and marked
 * swipable through isSwipable.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class TownHallEconomyView extends TownHallBuildScreenView {

	private static final long serialVersionUID = 6783200985383415987L;

	@Override
	public int getCategory() {
		return 3;
	}

	@Override
	public String getTitle() {
		return getString(R.string.economy_constructions);
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}
}
