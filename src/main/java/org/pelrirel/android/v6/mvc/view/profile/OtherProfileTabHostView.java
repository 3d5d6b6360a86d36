/*
 * Hosts the two tabs of another player's profile, the player tab and the description tab, and
 * passes each of them this host's params. The adapter titles each tab button by the tab's type.
 * closeView chooses where to go back to from the keys present in params.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.profile.OtherProfileTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class OtherProfileTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> data = createTabs();
		TabAdapter adapter = new TabAdapter(data) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// OtherProfileTabView extends MyProfileTabView, so the player tab gets the player
				// title and the description tab falls through to the else branch.
				if (item instanceof MyProfileTabView)
					tabTitle = getStringRes(R.string.profile_tab_player);
				else
					tabTitle = getStringRes(R.string.profile_tab_desctioption);
				Button tab = createButtonTab(tabTitle);
				return tab;
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The order of insertion sets the tab order: player first, description second.
		List<IOTab<? extends Serializable, ? extends IOController>> tabList = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		OtherProfileTabView profilePlayerTabView = new OtherProfileTabView();
		profilePlayerTabView.setParams(params);
		tabList.add(profilePlayerTabView);
		OtherProfileDescriptionView profileDescriptionTabView = new OtherProfileDescriptionView();
		profileDescriptionTabView.setParams(params);
		tabList.add(profileDescriptionTabView);
		return tabList;
	}

	@Override
	public String getTitle() {
		return params.getString("title");
	}

	@Override
	public void closeView() {
		// With no params, or with none of the known origin keys, closing behaves like a tap on the
		// title bar button.
		if (params == null) {
			onTitleBarButtonClick();
		} else if (params.containsKey("fromMarriages")) {
			// The int stored under fromMarriages is handed to openMerriages on the controller.
			int tab = params.getInt("fromMarriages");
			((OtherProfileTabHostController) controller).openMerriages(tab);
		} else if (params.containsKey("from_rankings_or_messages")
				|| params.containsKey("fromRanking")
				|| params.containsKey("from_groups")) {
			// Opened from rankings, messages or groups, the base close behaviour is used.
			super.closeView();
		} else {
			onTitleBarButtonClick();
		}
	}
}
