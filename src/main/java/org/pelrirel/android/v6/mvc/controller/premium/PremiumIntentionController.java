/*
 * Records a purchase intention: it fires a PurchaseIntention tracking event, adds a second
 * tracking event only when the release store is the one tested below, then sends the pack id and
 * limited-offer flag to the server.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.analytics.AdjustTracker;
import org.pelrirel.android.v6.analytics.AppsFlyerTracker;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public final class PremiumIntentionController extends BaseController {
    public static void sendIntention(String packId, boolean isLimitedOffer) {
        AppsFlyerTracker.trackEvent("PurchaseIntention", PelriRelV6App.getInstance());
        if (ReleaseConfigurations.store == ReleaseConfigurations.Store.JOY_GAME) {
            AdjustTracker.trackAdjustEvent("schma7");
        }
        // No callback is given, so nothing in this method handles the server's reply.
        PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService
                (PremiumMainAsyncService.class, null);
        service.sendIntention(packId, isLimitedOffer);
    }
}
