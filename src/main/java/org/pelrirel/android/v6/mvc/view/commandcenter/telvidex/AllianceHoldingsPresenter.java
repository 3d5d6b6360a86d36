/*
 * Builds the army-move screen as a tabbed host. The current-army tab is always present, and for
 * any village type other than 4 the holdings, armies and assemble tabs follow it. Each tab button
 * gets its title from the tab's class. Bundle params can flag an alliance-holding context, which
 * hides the tab bar, or request that the selected tab be reloaded through the controller. The
 * armies tab is handed this host as its loader, so its later `refresh()` call stops this host's
 * loader.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.model.ViewPresenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;

public class AllianceHoldingsPresenter extends TabHostFragment {

	public boolean inAllianceHolding;

	@Override
	public TabAdapter createTabAdapter() {
		ArrayList<TabChild<? extends Serializable,? extends Presenter>> tabs = new ArrayList<>();
		tabs.add(new TelviDexFragment());

		// With village type 4 the list holds only the current-army tab, so the tab positions of
		// the other three exist only in the other case.
		if (PelriRelV6App.currentVillageType != 4) {
			TelviDexHoldingsView telviDexHoldingsView = new TelviDexHoldingsView();
			tabs.add(telviDexHoldingsView);
			TelviDexArmiesView telviDexArmiesView = new TelviDexArmiesView();
			telviDexArmiesView.tabHost = this;
			// The armies tab asks its loader to refresh once it has requested the armies.
			telviDexArmiesView.loader = this;
			tabs.add(telviDexArmiesView);

			tabs.add(new TelviDexUnitsFragment());
		}

		// Titles are matched by class; anything that is not one of the first three classes gets
		// the assemble title, which covers `TelviDexUnitsFragment`.
		return new TabAdapter(tabs) {
			@Override
			public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
				String title;
				if (tabChild instanceof TelviDexFragment) {
					title = getStringRes(R.string.move_army_current);
				} else if (tabChild instanceof TelviDexHoldingsView) {
					title = getStringRes(R.string.move_army_holdings);
				} else if (tabChild instanceof TelviDexArmiesView) {
					title = getStringRes(R.string.move_army_armies);
				} else {
					title = getStringRes(R.string.army_move_assemble_tab);
				}
				return createTabButton(title);
			}
		};
	}

	@Override
	public void onViewShown() {
		super.onViewShown();
		if (androidBug5497Workaround != null) {
			androidBug5497Workaround.resetPadding(this);
		}
	}

	@Override
	public void pauseView() {
		if (androidBug5497Workaround != null) {
			androidBug5497Workaround.resetPadding(this);
		}
		super.pauseView();
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.move_army);
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// The flag is only overwritten when the key is present, so a refresh without it keeps the
		// value set earlier.
		if (params != null && params.containsKey("is_in_alliance_holding")) {
			inAllianceHolding = params.getBoolean("is_in_alliance_holding");
		}
		if (inAllianceHolding) {
			tabBarLayout.setVisibility(View.GONE);
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResult(Serializable model, int requestCode) {
		// Results whose request code equals the selected tab index update this host's own model;
		// every other code goes to the default handling.
		if (requestCode == selectedIndex) {
			updateModel(model);
		} else {
			super.onResult(model, requestCode);
		}
	}

	@Override
	public void applyParams(Bundle newParams) {
		// A missing key reads as false, so only an explicit true triggers the reload.
		if (newParams != null && newParams.getBoolean("refresh_current_tab", false)) {
			disableLayout();
			disableLayout();
			// The key is removed before `super.applyParams` receives the same bundle, so a later
			// pass over that bundle does not reload the tab again.
			newParams.remove("refresh_current_tab");
			((ViewPresenter) controller).updateTab(selectedIndex);
		}
		super.applyParams(newParams);
	}

	/**
	 * Called by the armies tab after it asked for the armies again: the host's loader stops.
	 */
	public void refresh() {
		stopLoader();
	}

	@Override
	public void notifyTabHost() {
		onLanguageChanged();
	}
}
