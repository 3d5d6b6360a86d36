/*
 * Supplies the military university title and category 2 to the shared research fragment.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * The view for the military university
 * 
 */
public class MilitaryUniversityView extends AbstractResearchFragment {
	@Override
	public String getTitle() {
		return getString(R.string.military_university);
	}

	@Override
	public int getCategory() {
		return 2;
	}
}
