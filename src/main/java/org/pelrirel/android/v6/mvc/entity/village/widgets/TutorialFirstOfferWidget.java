package org.pelrirel.android.v6.mvc.entity.village.widgets;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One tutorial first offer widget of the server data.
 */
public class TutorialFirstOfferWidget extends VillageWidget {

	private boolean forceLoad;

	public boolean isForceLoad() {
		return forceLoad;
	}

	public void setForceLoad(boolean forceLoad) {
		this.forceLoad = forceLoad;
	}
}
