/*
 * Hosts two profile tabs, player statistics and description, and titles the screen with the user
 * name stored in params under TITLE. createAdapter builds both tabs with this host's params and
 * labels each tab button by type: MyProfileTabView gets the player label and any other tab gets
 * the description label. closeView uses the normal close only when params contain "fromRanking";
 * otherwise it acts like a click on the title-bar button.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MyProfileTabHostView extends TabHostView {

	/**
	 * Params key whose string value becomes the screen title.
	 */
	public static final String TITLE = "UserName";

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {

				String tabTitle;
				// Any tab that is not a MyProfileTabView falls into the description label.
				if (item instanceof MyProfileTabView) {
					tabTitle = getStringRes(R.string.profile_tab_player);
				} else {
					tabTitle = getStringRes(R.string.profile_tab_desctioption);
				}
				Button tab = createButtonTab(tabTitle);
				return tab;
			}
		};
		return adapter;

	}

	/**
	 * List order sets tab order: player first, description second. Each tab receives this host's
	 * params before it is added.
	 */
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);

		MyProfileTabView profilePlayerTabView = new MyProfileTabView();
		profilePlayerTabView.setParams(params);
		tabs.add(profilePlayerTabView);

		MyProfileDescriptionTabView profileDescriptionTabView = new MyProfileDescriptionTabView();
		profileDescriptionTabView.setParams(params);
		tabs.add(profileDescriptionTabView);

		return tabs;
	}

	@Override
	public String getTitle() {
		// Without params the title is an empty string.
		return params != null ? params.getString(TITLE) : "";
	}

	@Override
	public void closeView() {
		// Only the presence of the key matters; its value is never read.
		if (params != null && params.containsKey("fromRanking")) {
			super.closeView();
		} else {
			onTitleBarButtonClick();
		}

	}

}
