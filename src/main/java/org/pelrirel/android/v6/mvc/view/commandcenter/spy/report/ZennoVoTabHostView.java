/*
 * Hosts the spy report tabs: the report itself, plus a general tab when the parameters ask for
 * one. onCreate passes the mission id and the last-report flag from params to the controller.
 * createAdapter builds the tab list and gives each tab button a label based on its type. The same
 * params bundle is passed to every tab.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.ZennoVoTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class ZennoVoTabHostView extends
		TabHostView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With Bundle defaults, a missing key gives id 0 and isLastReport false.
		int id = params.getInt(SpyConstants.SPY_MISSION_ID);
		boolean isLastReport = params.getBoolean(SpyConstants.IS_LAST_REPORT);
		((ZennoVoTabHostController) controller)
				.setIsLastReport(isLastReport);
		((ZennoVoTabHostController) controller).setMissionId(id);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		// The title depends on the tab type. ZennoVoView gets the report title, and any other
		// tab gets the general title.
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String title;
				if (item instanceof ZennoVoView) {
					title = getStringRes(R.string.espionage_spy_report);
				} else {
					title = getStringRes(R.string.espionage_general);
				}
				Button button = createButtonTab(title);
				return button;
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The capacity of 2 matches the largest number of tabs created here.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		ZennoVoView zennoVo = new ZennoVoView();
		zennoVo.setParams(params);
		tabs.add(zennoVo);
		// The general tab is added only when HAS_GENERAL is present and true; if the key is
		// missing or false, only the report tab is shown.
		if (params != null && params.containsKey(SpyConstants.HAS_GENERAL)) {
			if (params.getBoolean(SpyConstants.HAS_GENERAL)) {
				GeneralZennoVoView generalSpy = new GeneralZennoVoView();
				generalSpy.setParams(params);
				tabs.add(generalSpy);
			}
		}
		return tabs;
	}

	@Override
	public String getTitle() {
		// The host title is always the spy report title, whichever tab is selected.
		return getStringRes(R.string.espionage_spy_report);
	}

}
