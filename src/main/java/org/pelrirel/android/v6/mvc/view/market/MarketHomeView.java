/*
 * Market home list with four entries whose ids 1 to 4 route clicks to openSell, openBuy,
 * loadMyOffers and loadMerchant on the MarketController. On first layout it can highlight one
 * entry chosen from NavigationData's navMethod. A click reads NavigationData's type to pick the
 * resource code passed to the sell and buy screens.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.market.MarketController;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.questnavigation.NavigationData;

public class MarketHomeView extends ListScreen {
	/**
	 * Static, so once any instance has highlighted an entry, later instances in the same process
	 * skip the highlight.
	 */
	public static boolean initialized;

	@Override
	public final ListItem[] loadItems() {
		return new ListItem[] {
				new ListItem(R.string.market_sell_resources,
						R.drawable.img_home_sell_resources, 1),
				new ListItem(R.string.market_buy_resources,
						R.drawable.img_home_buy_resources, 2),
				new ListItem(R.string.market_my_offers,
						R.drawable.img_home_my_offers, 3),
				new ListItem(R.string.market_imperial_merchant,
						R.drawable.img_home_imperial_merchant,
						4) };
	}

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		refreshData2();
		int method = NavigationData.getInstance().navMethod;
		if (method > 0 && !initialized) {
			int index;
			// navMethod 3501 highlights the first entry and 3504 the second; any other positive
			// value passes -1.
			switch (method) {
			case 3501:
				index = 0;
				break;
			case 3504:
				index = 1;
				break;
			default:
				index = -1;
				break;
			}
			highlightItem(index);
			initialized = true;
		}
	}

	@Override
	public final void onItemClick(View listItem, int index, ListItem listData) {
		int type = 0;
		super.onItemClick(listItem, index, listData);
		// Resource name to code: 'wood' or null gives 0, 'iron' 1, 'stone' 2 and any other name
		// -1; only the sell and buy entries use it.
		String resourceName = NavigationData.getInstance().type;
		if (resourceName != null) {
			switch (resourceName) {
			case "wood":
				break;
			case "iron":
				type = 1;
				break;
			case "stone":
				type = 2;
				break;
			default:
				type = -1;
				break;
			}
		} else {
			type = 0;
		}
		switch (listData.itemId) {
		case 1:
			((MarketController) controller).openSell(type);
			break;
		case 2:
			((MarketController) controller).openBuy(type);
			break;
		case 3:
			((MarketController) controller).loadMyOffers();
			break;
		case 4:
			((MarketController) controller).loadMerchant();
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.market);
	}

}
