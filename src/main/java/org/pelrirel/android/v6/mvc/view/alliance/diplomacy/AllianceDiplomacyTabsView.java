/*
 * Builds the Alliance Diplomacy tab host and picks its tabs from a has_rights flag in params. Each
 * tab is titled according to its view type. The idle hook does not close the window: it passes
 * selectedTabIndex to the DiplomacyTabController instead.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyTabController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * View for the tabs on the Alliance Diplomacy window.
 *
 */
public class AllianceDiplomacyTabsView extends
		TabHostFragment {
		
	// Create the tabs; the received and sent tabs need alliance rights.
	@Override
	public TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>();
		// Null params or a missing has_rights key both count as no rights, which leaves only the
		// Current tab.
		boolean hasRights = params != null && params.containsKey("has_rights")? params.getBoolean("has_rights"): false;
		// Current is always added first, so index 0 is the Current tab with or without rights.
		tabs.add(new AllianceDiplomacyCurrentView());
		if (hasRights) {
			tabs.add(new AllianceDiplomacyReceivedView());
			tabs.add(new AllianceDiplomacySentView());
		}
		
		TabAdapter tabAdapter = new TabAdapter(tabs) {

			@Override
			public View createTabView(
					PopupView<? extends Serializable, ? extends Controller> tab) {
				// A tab of any type not tested below keeps this empty title.
				String title = "";
				if (tab instanceof AllianceDiplomacyCurrentView) {
					title = getStringRes(R.string.alliance_diplomacy_current);
				} else if (tab instanceof AllianceDiplomacyReceivedView) {
					title = getStringRes(R.string.alliance_diplomacy_received);
				} else if (tab instanceof AllianceDiplomacySentView) {
					title = getStringRes(R.string.alliance_diplomacy_sent);
				}
				// Every tab, titled or not, is shown as a button from createTabButton.
				Button button = createTabButton(title);
				return button;
			}
		};
		return tabAdapter;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.alliance_diplomacy);
	}

	// Reload the diplomacy data of the selected tab.
	@Override
	public void closeViewIfIdle() {
		((DiplomacyTabController) controller).selectTab(selectedTabIndex);
	}

}
