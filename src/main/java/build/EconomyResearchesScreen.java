/*
 * Economy researches build screen with category id 5. BuildPriceDialogListener gives it the
 * university effects label.
 */
package build;

import org.pelrirel.android.v6.R;

/**
 * The screen for economy researches.
 */
public class EconomyResearchesScreen extends BuildScreenFragment {

	@Override
	public final String getTitle() {
		return getString(R.string.economy_researches);
	}

	@Override
	public final int getCategoryId() {
		return 5;
	}
}
