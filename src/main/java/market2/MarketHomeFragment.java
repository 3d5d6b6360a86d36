/*
 * Shows the market's four entries (sell, buy, my offers, merchant) and starts the async load for
 * whichever one is tapped. Buy and sell first pick a resource tab from the current quest's type.
 * On first layout a quest action code can select an entry automatically, guarded by a static flag.
 */
package market2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.service.market.MyOffersAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import app.market.MarketBuyCallback;
import app.market.MarketActions;
import app.market.MarketBundleCallback;
import app.market.MerchantResultCallback;
import app.market.MyOffersResultCallback;
import tutorial.QuestData;

public class MarketHomeFragment extends BaseListFragment2 {
	/**
	 * Static, so the quest-driven auto-selection runs once for the whole process, not once per
	 * fragment instance.
	 */
	public static boolean initialized;
	
	@Override
	public String getTitle() {
		return getStringRes(R.string.market);
	}
	
	@Override
	public void onItemClicked(final View view, final int position,
	                             final ListItem item) {
		super.onItemClicked(view, position, item);
		
		// Tab to open for the resource the current quest asks for
		int resourceType = 0;
		String quest = QuestData.getInstance().type;
		if (quest != null) {
			resourceType = -1;
			switch (quest) {
				case "iron":
					resourceType = 1;
					break;
				case "wood":
					resourceType = 0;
					break;
				case "stone":
					resourceType = 2;
					break;
			}
		}
		
		// Buy and sell differ only in the callback and the last argument to buyOrSell. Both
		// get the same tab index in the bundle; MarketBuyCallback is the one that opens the sell tab.
		switch (item.rewardIndex) {
			case MARKET_SELL: {
				Bundle bundle = new Bundle();
				bundle.putInt("arg_selected_tab", resourceType);
				// The final argument tells buyOrSell which action to take: false here for sell,
				// true below for buy.
				MarketActions.buyOrSell(resourceType,
								AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
												new MarketBuyCallback(bundle, ((MarketActions) controller).callback)),
								false);
				break;
			}
			case MARKET_BUY: {
				Bundle bundle = new Bundle();
				bundle.putInt("arg_selected_tab", resourceType);
				MarketActions.buyOrSell(resourceType,
								AsyncServiceFactory.createAsyncService(MarketAsyncSevice.class,
												new MarketBundleCallback(bundle, ((MarketActions) controller).callback)),
								true);
				break;
			}
			case MY_OFFERS:
				AsyncServiceFactory.createAsyncService(MyOffersAsyncService.class,
								new MyOffersResultCallback(((MarketActions) controller).callback))
								.loadMyOffers();
				break;
			case IMPERIAL_MERCHANT:
				AsyncServiceFactory.createAsyncService(MerchantAsyncService.class,
								new MerchantResultCallback(((MarketActions) controller).callback))
								.loadMerchantTab(1);
				break;
		}
	}
	
	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		
		// Data is refreshed before any automatic selection, so the selected entry acts on loaded
		// data.
		refreshData2();
		
		// Quest action codes open the matching tab once
		QuestData instance = QuestData.getInstance();
		if (instance.method > 0 && !initialized) {
			int switchTo = -1;
			switch (instance.method) {
				case 3501:
					switchTo = 0;
					break;
				case 3504:
					switchTo = 1;
					break;
				case 3508:
					switchTo = 3;
					break;
			}
			// A code not in the switch leaves switchTo at -1, which is still passed, and the flag
			// is set anyway.
			selectItem(switchTo);
			initialized = true;
		}
	}
	
	@Override
	public Object[] loadItems() {
		// The rewardIndex on each entry is the constant that onItemClicked switches on.
		final ListItem[] items = {
						new ListItem(R.string.market_sell_resources, R.drawable.img_home_sell_resources,
										0, MARKET_SELL),
						new ListItem(R.string.market_buy_resources, R.drawable.img_home_buy_resources,
										0, MARKET_BUY),
						new ListItem(R.string.market_my_offers, R.drawable.img_home_my_offers,
										0, MY_OFFERS),
						new ListItem(R.string.market_imperial_merchant, R.drawable.img_home_imperial_merchant,
										0, IMPERIAL_MERCHANT)
		};
		return items;
	}
	
	/**
	 * These are matched against ListItem.rewardIndex and start at 1, so they differ from list
	 * positions.
	 */
	private static final int MARKET_SELL = 1;
	private static final int MARKET_BUY = 2;
	private static final int MY_OFFERS = 3;
	private static final int IMPERIAL_MERCHANT = 4;
	
}
