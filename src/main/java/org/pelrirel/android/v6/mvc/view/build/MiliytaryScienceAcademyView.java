/*
 * Academy build screen that reports category 6 to its base and takes its title from the military
 * researches string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class MiliytaryScienceAcademyView extends AcademyBuildScreenView {

	private static final long serialVersionUID = -1773952476914663234L;

	@Override
	public int getCategory() {
		return 6;
	}

	@Override
	public String getTitle() {
		return getString(R.string.military_researches);
	}
}
