/*
 * Hosts the tabs for another alliance: a members tab always, and a description tab only when the
 * "isAlly" param is false. createAdapter builds the tab list from params and labels each tab
 * button according to the tab's type. createTabs also captures the alliance name, which
 * onRefreshUi shows through setTitle after passing the alliance id to the controller. getTitle
 * itself returns an empty string.
 */
package org.pelrirel.android.v6.mvc.view.alliance.other;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.other.OtherAllianceTabHostController;
import org.pelrirel.android.v6.mvc.view.alliance.description.OtherDalnoToView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class OtherAllianceTabHostView extends TabHostView {

	/**
	 * Keys read from this host's params bundle.
	 */
	public static final String ALLIANCE_NAME = "alliance_name";
	public static final String ALLIANCE_ID = "alliance_id";
	private String title;

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(	IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab of any other type gets a button with an empty label.
				String tabTitle = "";
				if (item instanceof WeldaTecView) {
					tabTitle = getStringRes(R.string.alliance_members_title);
				} else if (item instanceof OtherDalnoToView) {
					tabTitle = getStringRes(R.string.alliance_description);
				}

				Button tab = createButtonTab(tabTitle);
				return tab;
			}
		};
		return adapter;
	}
	
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs;
		tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		
		// If no name is passed, title stays null and onRefreshUi leaves the title unchanged.
		if (params.containsKey(ALLIANCE_NAME)) {
			title = params.getString(ALLIANCE_NAME);
		}
		tabs.add(new WeldaTecView());
		
		// A missing "isAlly" key throws a RuntimeException, so every caller must supply it.
		if(!params.containsKey("isAlly")){
			throw new RuntimeException("PARAM_IS_ALLY is requered");
		}
		
		boolean isAlly = params.getBoolean("isAlly");
		// Allies get only the members tab; non-allies also get the description tab, second in
		// order.
		if(!isAlly){
			tabs.add(new OtherDalnoToView());
		}
		
		return tabs;
	}

	@Override
	public void onRefreshUi() {
		// The id goes to the controller before super.onRefreshUi(), so the base update already has
		// it.
		if (params.containsKey(ALLIANCE_ID)) {
			int allianceId = params.getInt(ALLIANCE_ID);
			((OtherAllianceTabHostController) controller).setAllianceId(allianceId);
		}
		super.onRefreshUi();
		
		if(title != null){
			setTitle(title);
		}
	}

	@Override
	public String getTitle() {
		return "";
	}
}
