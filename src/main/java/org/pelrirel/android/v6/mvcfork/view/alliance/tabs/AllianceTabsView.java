/*
 * Builds the tab set shown when viewing another alliance's profile. createTabs prepares a shared
 * parameter bundle and decides whether a description view joins the member view. createTabAdapter
 * wraps that list and titles each tab by the class of its view.
 */
package org.pelrirel.android.v6.mvcfork.view.alliance.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;
import org.pelrirel.android.v6.mvcfork.dalnoto.DalnoToMemberView;
import org.pelrirel.android.v6.mvcfork.weldaTec.WeldaTecView;

public class AllianceTabsView extends org.pelrirel.android.v6.mvc.view.alliance.profile.AllianceTabsView {
	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = createTabs();
		TabHostFragment.TabAdapter adapter = new TabHostFragment.TabAdapter(tabs) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// Views of any other class get a tab button with an empty title.
				String tabTitle = "";
				if (item instanceof WeldaTecView) {
					tabTitle = AllianceTabsView.this.getStringRes(R.string.alliance_members_title);
				} else if (item instanceof DalnoToMemberView) {
					tabTitle = AllianceTabsView.this.getStringRes(R.string.alliance_description);
				}
				Button tab = AllianceTabsView.this.createTabButton(tabTitle);
				return tab;
			}
		};
		return adapter;
	}

	@Override
	public final List<PopupView<? extends Serializable, ? extends Controller>> createTabs() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();
		// A fresh Bundle is used when no arguments were given, so the flag below can still be
		// written and passed on.
		if (params == null) {
			params = new Bundle();
		}
		if (params.containsKey("alliance_name")) {
			// The name is only copied when the key is present, so an earlier allianceName survives
			// a bundle without it.
			allianceName = params.getString("alliance_name");
		}
		// This is written into the same bundle the member view receives, so that view sees
		// other_alliance as true.
		params.putBoolean("other_alliance", true);

		WeldaTecView allianceMemberView = new WeldaTecView();
		allianceMemberView.setParams(params);
		tabs.add(allianceMemberView);

		// Without an isAlly key only the member tab is shown. With isAlly false there are two
		// tabs; with isAlly true there is one.
		if (params.containsKey("isAlly")) {
			boolean isAlly = params.getBoolean("isAlly");

			// The description tab is only added for alliances that are not allies
			if (!isAlly) {
				DalnoToMemberView view = new DalnoToMemberView();
				view.setOtherAlliance(true);
				tabs.add(view);
			}
		}

		return tabs;
    }
}
