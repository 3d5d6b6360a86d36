/*
 * Maps a market tab index to an item id and calls buy or sell with it on the given service: tab 0
 * uses 1, tab 1 uses 2, tab 2 uses 3.
 */
package app.market;

import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;

import app.mvc.model.BasePresenter;

public final class MarketActions extends BasePresenter {

	public static void buyOrSell(int tab, MarketAsyncSevice service, boolean isBuy) {
		// Other tab values match no case and call nothing.
		switch (tab) {
			case 0:
				if (isBuy) {
					service.buy(1);
				} else {
					service.sell(1);
				}
				break;
			case 1:
				if (isBuy) {
					service.buy(2);
				} else {
					service.sell(2);
				}
				break;
			case 2:
				if (isBuy) {
					service.buy(3);
				} else {
					service.sell(3);
				}
				break;
		}
	}
}
