/*
 * Military researches build screen with category id 6. BuildPriceDialogListener gives it the
 * military university effects label.
 */
package build;

import org.pelrirel.android.v6.R;

/**
 * The screen for military research.
 */
public class MilitaryResearchesScreen extends BuildScreenFragment {

	@Override
	public final String getTitle() {
		return getString(R.string.military_researches);
	}

	@Override
	public final int getCategoryId() {
		return 6;
	}
}
