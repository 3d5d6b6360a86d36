/*
 * Builds the shop screen as a tab host with two tabs, hot offers first and regular offers second,
 * each given a text tab button. Once the base class has handled a ready model, the dispatcher is
 * opened.
 */
package app.shop.ui;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost;

@ViewForked(BlackMarketTabHost.class)
public class ShopFragment extends TabHostFragment {
	@Override
	public final void onModelReady() {
		super.onModelReady();
		// Runs after super.onModelReady(), so the base model setup is finished before the
		// dispatcher opens.
		openDispatcher();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.imperial_shop);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<>();

		ShopHotTab hotTab = new ShopHotTab();
		tabs.add(hotTab);

		ShopRegularTab regularTab = new ShopRegularTab();
		tabs.add(regularTab);

		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> entry) {
				// Any entry that isn't a ShopHotTab, here the regular tab, gets the regular-offers
				// title.
				String title = entry instanceof ShopHotTab ? getStringRes(R.string.hot_offers) : getStringRes(R.string.regular_offers);
				return createTabButton(title);
			}
		};
	}
}
