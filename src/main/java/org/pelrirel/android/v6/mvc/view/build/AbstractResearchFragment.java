/*
 * Specializes the build screen for research. Every item gets the research label, and the start and
 * cancel buttons get research texts instead of building texts.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class AbstractResearchFragment extends BuildScreenView {

	@Override
	public final int getItemCategory(BuildScreenEntity.ItemsItem item) {
		return R.string.research;
	}

	@Override
	public final int updateSettlementInfo() {
		return R.string.start_research;
	}

	@Override
	public final int getCancelButtonTextId() {
		return R.string.cancel_research;
	}
}
