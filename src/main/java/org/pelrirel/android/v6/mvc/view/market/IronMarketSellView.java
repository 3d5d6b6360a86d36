/*
 * Sell screen for resource code 2, set before the base view's layout setup reads it.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class IronMarketSellView extends MarketSellBaseView {
	@Override
	public final void onChildLayoutReady(View view) {
		resourceType = 2;
		super.onChildLayoutReady(view);
	}
}
