/*
 * Hosts three sell tabs, in the order wood, iron and stone, and gives each tab button its matching
 * icon. createAdapter builds the list with createTabs and wraps it in an adapter. The adapter's
 * getTabButtonView picks the drawable from the class of the tab. Neutral messages are dropped for
 * this host.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;
import android.widget.ImageButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MarketSellTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// Stays 0 when the tab is not one of the three sell classes.
				int drawableId = 0;
				if (item instanceof MarketSellWoodView) {
					drawableId = R.drawable.tab_market_wood;
				}
				if (item instanceof MarketSellIronView) {
					drawableId = R.drawable.tab_market_iron;
				}
				if (item instanceof MarketSellStoneView) {
					drawableId = R.drawable.tab_market_stone;
				}
				ImageButton tab = createIconButtonTab(drawableId);
				return tab;
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The capacity of 3 matches the three tabs added; the order of the adds sets the tab
		// order.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				3);
		tabs.add(new MarketSellWoodView());
		tabs.add(new MarketSellIronView());
		tabs.add(new MarketSellStoneView());
		return tabs;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.market_sell);
	}

	@Override
	protected void showNeutralMessage(String message) {
		// Do not show message for this tabView
	}
}
