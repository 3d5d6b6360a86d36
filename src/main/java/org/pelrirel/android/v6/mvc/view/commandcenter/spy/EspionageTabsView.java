/*
 * Hosts the espionage dialog tabs: an espionage tab, a counter-espionage tab and, for settlement
 * types that allow it, the scouting tab. createTabAdapter builds that list and titles each tab by
 * its type. onRefreshUi switches the espionage controller into log mode when the parameters ask
 * for the history log.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageTabController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class EspionageTabsView extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		final List<PopupView<? extends Serializable, ? extends Controller>> tabList = new ArrayList<>(2);

		// Only this tab receives the host as its viewRefresher.
		EspionageTabView tabView = new EspionageTabView();
		tabView.viewRefresher = this;
		tabList.add(tabView);

		CounterEspionageView counterEspionageView = new CounterEspionageView();
		tabList.add(counterEspionageView);

		// Scouting is appended last and only when needsScouting allows it, giving two or three
		// tabs.
		if (needsScouting()) {
			EspionageScoutingView scouting = new EspionageScoutingView();
			tabList.add(scouting);
		}

		return new TabAdapter(tabList) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// The title is chosen by concrete type; an item of any other type would pass a
				// null title to createTabButton.
				String tabTitle = null;
				if (item instanceof EspionageTabView) {
					tabTitle = getStringRes(R.string.command_center_espionage_tab_title);
				}
				if (item instanceof CounterEspionageView) {
					tabTitle = getStringRes(R.string.command_center_counter_espionage_tab_title);
				}
				if (item instanceof EspionageScoutingView) {
					tabTitle = getStringRes(R.string.command_center_scouting_tab_title);
				}
				Button tabButton = createTabButton(tabTitle);
				return tabButton;
			}
		};
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// Set on every refresh, so a missing params bundle or key resets logMode to false instead
		// of keeping an earlier value.
		if (params != null && params.containsKey("in_espionage_history_log")) {
			((EspionageTabController) controller).logMode = true;
		} else {
			((EspionageTabController) controller).logMode = false;
		}
	}

	// the scouting tab is not offered for these settlement types
	private boolean needsScouting() {
		// Returns false for types 3, 4, 5, 21 and 22 and true for any other value, such as 1.
		final int currentSettlementType = PelriRelV6App.getCurrentSettlementType();
		return !(currentSettlementType == 4
				|| currentSettlementType == 22
				|| currentSettlementType == 21
				|| currentSettlementType == 5 || currentSettlementType == 3);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_espionage_title);
	}
}
