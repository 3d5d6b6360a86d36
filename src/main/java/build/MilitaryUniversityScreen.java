package build;

import org.pelrirel.android.v6.R;

/**
 * The screen for researching military university technologies.
 */
public class MilitaryUniversityScreen extends ResearchBuildScreen {

	@Override
	public final String getTitle() {
		return getString(R.string.military_university);
	}

	/**
	 * Category 2. The prices dialog shows the military university effects text for this screen.
	 */
	@Override
	public final int getCategoryId() {
		return 2;
	}
}
