/*
 * Wood buy tab: sets resourceType 1 before the shared MarketBuyView setup runs.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyWoodView extends MarketBuyView {
    @Override
    public void onChildLayoutReady(View viewRoot) {
        resourceType = 1;
        super.onChildLayoutReady(viewRoot);
    }
}
