/*
 * Hosts three buy tabs, wood, iron and stone in that order, under the buy title. Each tab's button
 * icon is chosen by the tab's class; a tab of any other class would get resource id 0.
 */
package market2;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class MarketBuyTabsFragment extends TabHostFragment {
	/**
	 * Notice messages are dropped on this screen.
	 */
	@Override
	public void showNoticeMessage(final String message) {}
	
	@Override
	public String getTitleText() {
		return getStringRes(R.string.buy);
	}
	
	@Override
	public TabAdapter createTabAdapter() {
		// The list order sets the tab indices, wood 0, iron 1 and stone 2. MarketHomeFragment puts
		// these indices in its bundle.
		final List<TabChild<? extends Serializable, ? extends Presenter>> tabs =
						new ArrayList<TabChild<? extends Serializable,
										? extends Presenter>>(3);
		tabs.add(new WoodMarketBuyFragment());
		tabs.add(new IronMarketBuyFragment());
		tabs.add(new StoneMarketBuyFragment());
		return new TabAdapter(tabs) {
			@Override
			public View createButtonFor(final TabChild<? extends Serializable, ? extends Presenter> tab) {
				int buttonImageResId = 0;
				if (tab instanceof WoodMarketBuyFragment) buttonImageResId = R.drawable.tab_market_wood;
				else if (tab instanceof IronMarketBuyFragment) buttonImageResId = R.drawable.tab_market_iron;
				else if (tab instanceof StoneMarketBuyFragment) buttonImageResId = R.drawable.tab_market_stone;
				return createIconButton(buttonImageResId);
			}
		};
	}
}
