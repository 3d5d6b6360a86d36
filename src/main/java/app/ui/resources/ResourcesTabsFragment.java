/*
 * Hosts the resources screen as tabs: the current-province tab is always first, and the
 * all-provinces tab is added only when the player has several provinces. hireTabIndex records
 * where that second tab landed, and MassHireRewards reports it as the tab tied to the MASS_HIRE
 * reward.
 */
package app.ui.resources;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.LevelsReward;

public class ResourcesTabsFragment extends TabHostFragment {
	/**
	 * Stays -1 when there is only one province, so the mass-hire reward maps to no tab.
	 */
	public int hireTabIndex = -1;
	@Override
	public final String getTitle() {
		return getStringRes(R.string.resources_title);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		final List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>(2);
		tabs.add(new ResourcesCurrentProvinceFragment());
		if(PelriRelV6App.hasMultipleProvinces()) {
			tabs.add(new ResourcesAllProvincesFragment());
			hireTabIndex = tabs.size()-1;
		}
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
				// Any tab that is not the current-province fragment gets the all-provinces label.
				return createTabButton(tab instanceof ResourcesCurrentProvinceFragment ?
						getStringRes(R.string.resources_tab_current) : getStringRes(R.string.resources_tab_all));
			}
		};
	}
	@Override
	public final LockedTabListener createWelleViaManager() {
		return new MassHireRewards();
	}
	public final class MassHireRewards extends LockedTabListener {

		public MassHireRewards() {
			super();
		}

		@Override
		public final LevelsReward[] loadRewards() {
			return new LevelsReward[]{LevelsReward.MASS_HIRE};
		}

		@Override
		public final int getTabIndex(LevelsReward r) {
			// Any reward other than MASS_HIRE maps to -1.
			return r == LevelsReward.MASS_HIRE ? hireTabIndex : -1;
		}
	}
}
