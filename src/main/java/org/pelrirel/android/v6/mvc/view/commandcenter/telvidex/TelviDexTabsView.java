/*
 * Builds the tabbed host around TelviDexCurrentView, adding TelviDexHoldingsView and
 * TelviDexArmiesView only when the current settlement type is not 4. Tab titles come from each
 * fragment's class, and the host acts as loader for the armies tab, with refresh stopping that
 * loader. A flag read from params can hide the whole tab bar.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvc.view.ranking.Refreshable;

public class TelviDexTabsView extends TabHostFragment implements Refreshable {

	private boolean inAllianceHolding;

	@Override
	public TabHostFragment.TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> fragments = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		fragments.add(new TelviDexCurrentView());

		// With settlement type 4 the host has only the current-units tab.
		if (PelriRelV6App.getCurrentSettlementType() != 4) {
			fragments.add(new TelviDexHoldingsView());

			TelviDexArmiesView armiesView = new TelviDexArmiesView();
			// The armies view gets this host as its loader, and refresh stops that loader.
			armiesView.loader = this;
			fragments.add(armiesView);
		}
		TabAdapter adapter = new TabHostFragment.TabAdapter(fragments) {
			@Override
			public View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String title;
				if (item instanceof TelviDexCurrentView) {
					title = getStringRes(R.string.move_army_current);
				} else if (item instanceof TelviDexHoldingsView) {
					title = getStringRes(R.string.move_army_holdings);
				} else {
					title = getStringRes(R.string.move_army_armies);
				}

				Button button = createTabButton(title);
				return button;
			}
		};
		return adapter;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.move_army);
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		// The field only changes when params carry the key, so a true value stays after a later
		// refresh without it.
		if (params != null) {
			if (params.containsKey("is_in_alliance_holding")) {
				inAllianceHolding = params.getBoolean("is_in_alliance_holding");
			}
		}
		if (inAllianceHolding) {
			// Both the tab bar and its container are hidden, and nothing here shows them again.
			tabBar.setVisibility(View.GONE);
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {
		this.stopLoader();
	}
}
