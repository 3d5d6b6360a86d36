package build;

import org.pelrirel.android.v6.R;

/**
 * The screen for researching university technologies.
 */
public class UniversityScreen extends ResearchBuildScreen {

	@Override
	public final String getTitle() {
		return getString(R.string.university);
	}

	/**
	 * Category 1. As a ResearchBuildScreen, it shows research wording on its buttons.
	 */
	@Override
	public final int getCategoryId() {
		return 1;
	}
}
