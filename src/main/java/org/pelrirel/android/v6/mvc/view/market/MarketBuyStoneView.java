/*
 * Stone buy tab: sets resourceType 3 before the shared MarketBuyView setup runs.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyStoneView extends MarketBuyView {

	@Override
	public void onChildLayoutReady(View viewRoot) {
		resourceType = 3;
		super.onChildLayoutReady(viewRoot);
	}
}
