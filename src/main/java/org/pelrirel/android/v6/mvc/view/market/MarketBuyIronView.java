/*
 * Iron buy tab: sets resourceType 2 before the shared MarketBuyView setup runs.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyIronView extends MarketBuyView {
    @Override
    public void onChildLayoutReady(View viewRoot) {
        resourceType = 2;
        super.onChildLayoutReady(viewRoot);
    }
}
