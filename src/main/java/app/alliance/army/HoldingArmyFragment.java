/*
 * Hosts the army tabs for a single holding: an own-army tab and a donate-army tab, which receives
 * this fragment's params and loads itself. Each content refresh copies the holdingId param into
 * the controller. The controller attached to this host must therefore be a HoldingController, or
 * the cast fails.
 */
package app.alliance.army;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import org.pelrirel.android.v6.mvc.controller.map.holdings.HoldingController;
import app.controller.ScreenNavigator;
import army.ArmyTabFragment;
import donatearmy.DonateArmyFragment;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class HoldingArmyFragment extends TabHostFragment {
	@Override
	public final void refreshViewContent() {
		super.refreshViewContent();
		HoldingController controller = (HoldingController) this.controller;
		// Bundle.getString returns null for a missing key, and String.valueOf then stores the text
		// "null" rather than a null reference.
		controller.holdingId = String.valueOf(params.getString("holdingId"));
	}

	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>();

		ArmyTabFragment armyTab = new ArmyTabFragment();
		armyTab.ownArmy = true;
		tabs.add(armyTab);

		DonateArmyFragment donate = new DonateArmyFragment();
		donate.saveState(params);
		donate.autoLoad = true;
		tabs.add(donate);

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(
					TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
				return createTabButton(tab instanceof ArmyTabFragment ? getStringRes(R.string.army) : getStringRes(R.string.donate_army_title));
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.current_alliance_army);
	}
}
