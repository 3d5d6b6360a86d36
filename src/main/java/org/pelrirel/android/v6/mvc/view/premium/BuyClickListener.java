/*
 * Starts a purchase when a pack's buy button is tapped. It disables the layout, plays a sound and
 * sends the pack's intention with its limited-offer flag. Then it launches the billing manager's
 * purchase flow with the pack id and intention id, and a new PurchaseListener receives the
 * outcome.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumIntentionController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;

final class BuyClickListener implements View.OnClickListener {
    final PremiumBuyDiamondsView outer;

    final PremiumBuyDiamondsEntity.PackagesItem item;

    BuyClickListener(PremiumBuyDiamondsView outer, PremiumBuyDiamondsEntity.PackagesItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        outer.disableLayout();
        outer.playSoundFx();
        String sku = item.getId();
        String intention = item.getIntention();
        String timestamp = item.getIntentionId();
        PremiumIntentionController.sendIntention(intention, item.isLimitedOffer());
        outer.billingProvider.launchPurchaseFlow(sku, timestamp, outer.getActivity(), 25857, true,
                new PurchaseListener(outer));
    }
}
