/*
 * Research screen that reports category 1 to the AbstractResearchFragment base and takes its title
 * from the university string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class EconomyUniversityView extends AbstractResearchFragment {
	private static final long serialVersionUID = 993703518940346508L;

	@Override
	public String getTitle() {
		return getString(R.string.university);
	}

	@Override
	public int getCategory() {
		return 1;
	}

}
