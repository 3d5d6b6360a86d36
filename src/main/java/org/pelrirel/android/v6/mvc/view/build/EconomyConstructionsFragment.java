/*
 * Build screen for economy constructions, category 3, which AbstractBuildFragment puts into the
 * screen parameters on each model update.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class EconomyConstructionsFragment extends AbstractBuildFragment {

	@Override
	public final int getCategory() {
		return 3;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.economy_constructions);
	}
}
