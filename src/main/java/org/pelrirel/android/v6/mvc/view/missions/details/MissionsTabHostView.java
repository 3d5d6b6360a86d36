/*
 * Builds the tab host for the missions screen: it chooses the tabs from the shared params bundle,
 * gives each tab button a title based on the tab's type, and picks a close path from a params key.
 * With missionType 3 it shows one ally tab; otherwise it shows a personal tab plus, when
 * hasAlliance is true, an alliance tab.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MissionsTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// The title is picked by the tab's runtime class, so any other tab, such as the
				// ally view, gets the generic missions title.
				if (item instanceof MissionsPersonalTabView) {
					tabTitle = getStringRes(R.string.missions_personal_mission_tab_title);
				} else if (item instanceof MissionsAllianceTabView) {
					tabTitle = getStringRes(R.string.missions_alliance_mission_tab_title);
				} else {
					tabTitle = getStringRes(R.string.missions_view_title);
				}
				Button tab = createButtonTab(tabTitle);
				return tab;
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);

		// With missionType 3 the hasAlliance key is never read, so it may be absent.
		if(params.containsKey("missionType") && params.getInt("missionType") == 3){
			MissionsAllyView allyView = new MissionsAllyView();
			allyView.setParams(params);
			tabs.add(allyView);
		} else {
			MissionsPersonalTabView personalView = new MissionsPersonalTabView<>();
			personalView.setParams(params);
			tabs.add(personalView);
			
			if(params != null && params.containsKey("hasAlliance")) {
				boolean hasAlliance = params.getBoolean("hasAlliance");
				if (hasAlliance) {
					MissionsAllianceTabView allianceView = new MissionsAllianceTabView<>();
					allianceView.setParams(params);
					tabs.add(allianceView);
				}
			} else {
				// Outside missionType 3, a bundle without hasAlliance stops tab creation, while
				// hasAlliance false leaves a single personal tab.
				throw new IllegalArgumentException("Missing parameters");
			}
		}

		return tabs;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.missions_view_title);
	}
	
	@Override
	public void closeView() {
		// The base close runs only when params carry fromWeldaTec; otherwise just notifyViewClosed
		// is called.
		if(params.containsKey("fromWeldaTec")) {
			super.closeView();
		} else {
			notifyViewClosed();
		}
	}
}
