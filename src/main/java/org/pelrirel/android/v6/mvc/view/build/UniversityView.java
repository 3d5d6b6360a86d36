/*
 * Supplies the university title and category 1 to the shared research fragment.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * The view for the university.
 * 
 */
public class UniversityView extends AbstractResearchFragment {

	@Override
	public String getTitle() {
		return getString(R.string.university);
	}

	@Override
	public int getCategory() {
		return 1;
	}
}
