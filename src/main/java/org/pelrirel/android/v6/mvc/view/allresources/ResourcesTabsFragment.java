/*
 * Builds the resources dialog's tabs. The current-province tab is always present. The
 * all-provinces tab is added only when the player has multiple provinces, and its index is
 * recorded. The nested locked-feature handler maps the MASS_HIRE feature to that index, so a
 * lock-state listener can find the tab tied to the feature.
 */
package org.pelrirel.android.v6.mvc.view.allresources;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.lock.LockStateListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.util.LevelsReward;

public class ResourcesTabsFragment extends TabHostFragment {

	/**
	 * Stays -1 when the all-provinces tab is not created, so MASS_HIRE then maps to no tab.
	 */
	private int massHireTabIndex = -1;

	@Override
	public final String getTitle() {
		return getStringRes(R.string.resources_title);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs =
				new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(2);
		tabs.add(new ResourcesCurrentProvinceView());
		if (PelriRelV6App.hasMultipleProvinces()) {
			tabs.add(new AllResourcesView());
			massHireTabIndex = tabs.size() - 1;
		}
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String title;
				// The title is chosen by tab type; any tab that is not the current-province view
				// gets the "all" title.
				if (item instanceof ResourcesCurrentProvinceView) {
					title = getStringRes(R.string.resources_tab_current);
				} else {
					title = getStringRes(R.string.resources_tab_all);
				}
				Button tab = createTabButton(title);
				return tab;
			}

		};
		return adapter;
	}

	@Override
	public final LockedFeatureListener updateSettlementInfo() {
		return new MassHireFeatureHandler();
	}

	@Override
	public final LockStateListener createWelleViaManager() {
		// Returns the same kind of handler as updateSettlementInfo, a new instance on each call.
		return updateSettlementInfo();
	}

	private final class MassHireFeatureHandler extends LockedFeatureListener {

		@Override
		public final int getFeatureTabIndex(LevelsReward feature) {
			return (feature == LevelsReward.MASS_HIRE) ? massHireTabIndex : -1;
		}

		@Override
		public final LevelsReward[] getFeatures() {
			return new LevelsReward[] { LevelsReward.MASS_HIRE };
		}

	}
}
