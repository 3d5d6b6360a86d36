/*
 * Hosts the four Evolution chart tabs, Economic, Military, Trade and Other, in that order, and
 * titles each tab button by the class of its fragment.
 */
package app.throne.evolution;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabHostFragment;
import app.ui.fragment.TabContent;

/**
 * The screen fragment for Evolution Chart
 */
public class EvolutionFragment extends TabHostFragment {

	@Override
	public final String getTitle() {
		return getStringRes(R.string.evolution);
	}

	@Override
	public final void onItemResult(Serializable result, int actionCode) {
		// A null result is replaced by this fragment's model before the parent handles it.
		if (result == null) {
			result = model;
		}
		super.onItemResult(result, actionCode);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		// The order of adding here is the tab order; createTabView picks titles by class, not by
		// position.
		ArrayList tabs = new ArrayList<>(4);
		tabs.add(new EconomicChartFragment());
		tabs.add(new MilitaryChartFragment());
		tabs.add(new TradeChartFragment());
		tabs.add(new OtherChartFragment());
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
				String title = null;
				// Titles are picked by instanceof, so a tab of any other class gets a null title.
				if (tab instanceof EconomicChartFragment) {
					title = getStringRes(R.string.evolution_economic_tab_title);
				}
				if (tab instanceof MilitaryChartFragment) {
					title = getStringRes(R.string.evolution_military_tab_title);
				}
				if (tab instanceof TradeChartFragment) {
					title = getStringRes(R.string.evolution_trade_tab_title);
				}
				if (tab instanceof OtherChartFragment) {
					title = getStringRes(R.string.evolution_other_tab_title);
				}

				return createTabButton(title);
			}
		};
	}
}
