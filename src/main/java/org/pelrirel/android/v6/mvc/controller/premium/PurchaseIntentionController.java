/*
 * Reports a purchase intention: it records a tracking event, then sends the intention, offer flag
 * and real price through PremiumMainAsyncService code 1124.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import app.tracking.AppsFlyerTracker;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public final class PurchaseIntentionController extends BasePresenter {

    public static void sendPurchaseIntention(final String intention, final boolean isLimitedOffer,
            final PremiumMainAsyncService.RealPrice realPrice) {
        // The event is tracked before the request and regardless of its outcome.
        AppsFlyerTracker.trackEvent("PurchaseIntention", null);
        // No callback is given, so nothing here receives the server's answer.
        PremiumMainAsyncService s = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, null);
        s.sendIntention(intention, isLimitedOffer, realPrice);
    }
}
