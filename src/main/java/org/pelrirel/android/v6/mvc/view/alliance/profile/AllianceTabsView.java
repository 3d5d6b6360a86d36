/*
 * Shows another alliance's profile as a tab host whose tabs are built from the `params` bundle.
 * `createTabAdapter` calls `createTabs`, which reads the alliance name and puts it in
 * `allianceName`. It then adds a members tab and, only for a non-ally, a description tab.
 * `onRefreshUi` hands the alliance id to the controller before the base refresh runs, then sets
 * the title from `allianceName`. This works because `getTitle` itself always returns an empty
 * string.
 */
package org.pelrirel.android.v6.mvc.view.alliance.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.profile.AllianceProfileController;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.description.AllianceOwnDescriptionView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

@ControllerForked(org.pelrirel.android.v6.mvcfork.controller.alliance.profile.AllianceInfoController.class)
@ViewForked(org.pelrirel.android.v6.mvcfork.view.alliance.tabs.AllianceTabsView.class)
public class AllianceTabsView extends TabHostFragment {

	/**
	 * Null until `createTabs` finds an "alliance_name" entry in `params`; while it stays null,
	 * `onRefreshUi` leaves the title unchanged.
	 */
	public String allianceName;

	@Override
	public final void onRefreshUi() {
		// The id is copied only when present, so a refresh without "alliance_id" keeps whatever id
		// the controller already holds.
		if (params.containsKey("alliance_id")) {
			int allianceId = params.getInt("alliance_id");
			((AllianceProfileController) controller).allianceId = allianceId;
		}

		super.onRefreshUi();

		if (allianceName != null) {
			setTitle(allianceName);
		}
	}

	@Override
	public final String getTitle() {
		return "";
	}

	@Override
	public TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = createTabs();
		final TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> view) {

				// Any tab view that is neither a members view nor a description view gets a button
				// with an empty label.
				String title = "";
				if (view instanceof WeldaTecView) {
					title = getStringRes(R.string.alliance_members_title);
				} else if (view instanceof AllianceOwnDescriptionView) {
					title = getStringRes(R.string.alliance_description);
				}
				Button button = createTabButton(title);
				return button;
			}
		};
		return adapter;
	}

	public List<PopupView<? extends Serializable, ? extends Controller>> createTabs() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>();

		// A bundle is created when none was supplied, so the flag and the members tab below always
		// have a bundle to work with.
		if (params == null) {
			params = new Bundle();
		}
		if (params.containsKey("alliance_name")) {
			allianceName = params.getString("alliance_name");
		}
		// The members tab receives this same bundle, with "other_alliance" set to true.
		params.putBoolean("other_alliance", true);
		WeldaTecView allianceMemberView = new WeldaTecView();
		allianceMemberView.setParams(params);
		tabs.add(allianceMemberView);

		// The description tab is added only when "isAlly" is present and false; a missing key or
		// an ally yields just the members tab.
		if (params.containsKey("isAlly")) {
			boolean isAlly = params.getBoolean("isAlly");
			if (!isAlly) {
				AllianceOwnDescriptionView descriptionView = new AllianceOwnDescriptionView();
				descriptionView.onTabVisible(true);
				tabs.add(descriptionView);
			}
		}
		return tabs;
	}	
}
