/*
 * Hosts two tabs for the current alliance army: an army tab marked as the player's own army, then
 * the donations screen, which receives this fragment's params and loads itself. The tab adapter
 * labels buttons by type, so any tab that is not an ArmyTabFragment gets the donations label.
 */
package app.alliance.army;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import army.ArmyTabFragment;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import app.controller.ScreenNavigator;

public class AllianceArmyFragment extends TabHostFragment {
	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>();
		ArmyTabFragment armyTab = new ArmyTabFragment();
		armyTab.ownArmy = true;
		tabs.add(armyTab);

		AllianceArmyDonationsScreen donations = new AllianceArmyDonationsScreen();
		donations.saveState(params);
		donations.autoLoad = true;
		tabs.add(donations);

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(
					TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
				return createTabButton(tab instanceof ArmyTabFragment ? getStringRes(R.string.army) : getStringRes(R.string.alliance_army_donations));
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.current_alliance_army);
	}
}
