/*
 * Handles taps for a buy fragment. The buy button runs performBuy. A tap on the first offer's
 * amount copies that amount into the order field and then re-enables the view root.
 */
package market2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.market.MarketController;

public final class BuyClickListener extends AbstractView<MarketBuyEntity, MarketController>.SafeClickListener {
	@Override
	public void onSafeClick(final View v) {
		final int id = v.getId();
		if (id == R.id.buy) {
			MarketBuyFragment.performBuy(fragment);
		} else if (v.getId() == R.id.amount) {
			String amount = String.valueOf(fragment.offers[0].getAmount());
			fragment.orderField.setText(amount);
			fragment.enableViewRoot();
		}
	}
	
	public BuyClickListener(MarketBuyFragment fragment) {
		// SafeClickListener is an inner class of AbstractView, so this call makes the fragment its
		// enclosing instance.
		fragment.super();
		this.fragment = fragment;
	}
	
	private final MarketBuyFragment fragment;
	
}
