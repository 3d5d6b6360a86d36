/*
 * Builds the espionage command-center tab host. refreshData sets the controller's log mode from
 * the params bundle. createTabAdapter assembles the child tabs: the espionage and
 * counter-espionage tabs are always added, and the scouting tab is added only when
 * NomadFlags.nomad is false and the current village type is not one of the listed cases. Each
 * tab's button label is a string resource chosen from the tab's class.
 */
package app.spy;

import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import app.mvc.model.Presenter;

import app.espionage.EspionageTabController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class EspionageTabsFragment extends TabHostFragment {

	@Override
	public final void refreshData() {
		// The base refresh runs first, and only then is the log flag applied to the controller.
		super.refreshData();
		// The cast requires the host's controller to be an EspionageTabController, or a
		// ClassCastException is thrown.
		EspionageTabController subController = (EspionageTabController) controller;
		// Null params count as a missing key, so logMode becomes false. The flag is rewritten on
		// every refresh, so an earlier history-log visit does not carry over.
		if (params != null && params.containsKey("in_espionage_history_log")) {
			subController.logMode = true;
		} else {
			subController.logMode = false;
		}
	}

	@Override
	public final TabAdapter createTabAdapter() {
		// Two is only the initial capacity; the list grows to three entries when the scouting tab
		// is added.
		List<TabChild<? extends Serializable, ? extends Presenter>> children = new ArrayList<>(2);
		EspionageTabFragment espionageTabFragment = new EspionageTabFragment();
		// The espionage tab is given a reference back to this host through its adapter field.
		espionageTabFragment.adapter = this;
		children.add(espionageTabFragment);
		children.add(new CounterEspionageFragment());
		if (!NomadFlags.nomad) {
			// Scouting tab is not offered for these village types
			switch (PelriRelV6App.currentVillageType) {
			case 5:
			case 3:
			case 21:
			case 22:
			case 4:
				break;
			// A village type not listed above, for example 1, reaches this branch and makes
			// scouting the third tab.
			default:
				EspionageScoutingFragment espionageScoutingFragment = new EspionageScoutingFragment();
				children.add(espionageScoutingFragment);
				break;
			}
		}
		return new TabAdapter(children) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
				// The checks are separate ifs, not else-ifs. A tab matching none of the three
				// classes leaves tabName null, and null is passed to createTabButton.
				String tabName = null;
				if (tab instanceof EspionageTabFragment) {
					tabName = getStringRes(R.string.command_center_espionage_tab_title);
				}
				if (tab instanceof CounterEspionageFragment) {
					tabName = getStringRes(R.string.command_center_counter_espionage_tab_title);
				}
				if (tab instanceof EspionageScoutingFragment) {
					tabName = getStringRes(R.string.command_center_scouting_tab_title);
				}
				return createTabButton(tabName);
			}
		};
	}

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.command_center_espionage_title);
	}
}
