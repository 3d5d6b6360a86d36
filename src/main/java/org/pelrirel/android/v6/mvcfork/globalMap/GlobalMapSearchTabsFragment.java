/*
 * Hosts four map-search tabs in fixed order: players, details, alliance and scouting, at indices 0
 * to 3, each with an icon-only tab button. The alliance (2) and scouting (3) buttons are shown or
 * hidden from flags in whichever entity arrives, either the host model in onRefreshUi or a tab's
 * data in onTabResult. scheduleRefresh selects the scouting tab and sets pendingRefresh, and the
 * next onTabResult for index 3 then runs onRefreshUi once and clears the flag.
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchScoutingTab;

public class GlobalMapSearchTabsFragment extends TabHostFragment implements
		MapSearchScoutingTab.ScoutingListener {

	private boolean pendingRefresh;

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> items
				= new ArrayList<>(4);
		items.add(new GlobalMapSearchPlayersFragment());
		items.add(new MapSearchDetailsFragment());
		items.add(new MapSearchAllianceFragment());
		items.add(new MapSearchScoutingFragment());

		return new TabAdapter(items) {
			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> item) {
				// An item matching none of the four types gets icon 0.
				int iconResource = 0;

				if (item instanceof GlobalMapSearchPlayersFragment){
					iconResource = R.drawable.global_map_search_players;
				}

				if (item instanceof MapSearchDetailsFragment){
					iconResource = R.drawable.global_map_search_details;
				}

				if (item instanceof MapSearchAllianceFragment) {
					iconResource = R.drawable.global_map_search_alliance;
				}

				if (item instanceof MapSearchScoutingFragment) {
					iconResource = R.drawable.global_map_search_scouting;
				}

				return createTabButtonWithIcon(null, iconResource);
			}
		};
	}

	@Override
	protected final void setupBugWorkaround() {
		// NOOP
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_search);
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		updateTabVisibility(model);
	}

	private void updateTabVisibility(Serializable entity) {
		if (entity != null) {
			// The details entity carries both flags, the alliance entity only the scouting flag,
			// and the scouting entity only the alliance flag; a null entity leaves every tab
			// unchanged.
			if (entity instanceof MapSearchTabDetailsEntity) {
				MapSearchTabDetailsEntity detailsEntity = (MapSearchTabDetailsEntity) entity;
				showTab(2, detailsEntity.hasAlliance);
				showTab(3, detailsEntity.hasScouting);
			}

			if (entity instanceof MapSearchTabMyAllianceEntity) {
				showTab(3, ((MapSearchTabMyAllianceEntity) entity).hasScouting);
			}

			if (entity instanceof MapSearchTabScoutingEntity) {
				showTab(2, ((MapSearchTabScoutingEntity) entity).hasAlliance);
			}
		}
	}

	private void showTab(int index, boolean visible) {
		// Assumes the tab bar's children are in the same order as the adapter's items.
		View tab = tabBar.getChildAt(index);
		if (visible) {
			tab.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden tab takes no space in the bar.
			tab.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onTabResult(int targetIdx, Serializable tabData) {
		// Visibility is updated before the base class handles the result.
		updateTabVisibility(tabData);

		super.onTabResult(targetIdx, tabData);

		// Only a result from the scouting tab consumes the pending refresh set by scheduleRefresh.
		if (targetIdx == 3) {
			if (pendingRefresh) {
				onRefreshUi();
				pendingRefresh = false;
			}
		}
	}

	@Override
	public final void refreshTab() {
		// Switches only while attached and visible, unlike scheduleRefresh, which switches
		// unconditionally.
		if (isAdded() && isVisible()) {
			((TabHostController) controller).selectTab(3);
		}
	}

	@Override
	public final void scheduleRefresh() {
		((TabHostController) controller).selectTab(3);
		// Set after the switch, so the next scouting-tab result triggers one onRefreshUi.
		pendingRefresh = true;
	}
}
