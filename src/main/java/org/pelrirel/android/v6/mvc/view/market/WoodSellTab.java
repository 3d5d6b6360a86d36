/*
 * Sell tab that sets resource type 1 before the base class builds its layout.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class WoodSellTab extends MarketSellBaseView {

    @Override
    public final void onChildLayoutReady(View view) {
        resourceType = 1;
        super.onChildLayoutReady(view);
    }

}
