/*
 * Specializes the academy build screen by fixing its category to 5 and its title to the
 * economy-researches string resource.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class EconomyScienceAcademyView extends AcademyBuildScreenView {

	private static final long serialVersionUID = 7843417981010086230L;

	@Override
	public int getCategory() {
		return 5;
	}

	@Override
	public String getTitle() {
		return getString(R.string.economy_researches);
	}
}
