package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * The view for the Economy researches tab.
 * 
 */
public class EconomyResearchesView extends AcademyResearchScreen {

	/**
	 * Returns 5, this tab's own research category value.
	 */
	@Override
	public int getCategory() {
		return 5;
	}

	@Override
	public String getTitle() {
		return getString(R.string.economy_researches);
	}

}
