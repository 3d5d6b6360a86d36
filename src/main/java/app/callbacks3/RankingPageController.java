/*
 * Screen controller for paged league rankings. It loads one page through RankingAsyncService and
 * sends the result back to itself through RankingBundleCallback.
 */
package app.callbacks3;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import app.controller.BaseScreenController;

public final class RankingPageController extends BaseScreenController {
    public final void loadRankingPage(int cat, int page, Bundle bundle, String soldierType) {
        // Each call builds a new service whose callback delivers the result to this controller's
        // update listener, together with the bundle that was passed in.
        RankingAsyncService rankingLoader = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class, new RankingBundleCallback(this, navigationListener, bundle));
        // The service takes the page first and the category second, which is the reverse of this
        // method's parameter order.
        rankingLoader.loadLeagueRankingPage(page, cat, soldierType);
    }
}
