/*
 * Supplies category 6 and the military researches title to the academy research screen.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * The view for military researches tab.
 * 
 */
public class MilitaryResearchesView extends AcademyResearchScreen {

	@Override
	public int getCategory() {
		return 6;
	}

	@Override
	public String getTitle() {
		return getString(R.string.military_researches);
	}

}
