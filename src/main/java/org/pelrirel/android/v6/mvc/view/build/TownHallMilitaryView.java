/*
 * Town hall build screen for category 4, titled with the military constructions string and marked
 * swipable through isSwipable.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class TownHallMilitaryView extends TownHallBuildScreenView {

	private static final long serialVersionUID = 7739951722856033147L;

	@Override
	public int getCategory() {
		return 4;
	}

	@Override
	public String getTitle() {
		return getString(R.string.military_constructions);
	}

	@Override
	protected boolean isSwipable() {
		return true;
	}

}
