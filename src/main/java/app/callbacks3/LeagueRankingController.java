/*
 * Controller for a tabbed league ranking screen. Each tab index maps to a category key, and
 * showing a tab starts an async ranking load for that key.
 */
package app.callbacks3;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import app.controller.ForkedViewController;
import app.ranking.RankingAdapter;

public final class LeagueRankingController extends ForkedViewController<RankingAdapter> {

    public LeagueRankingController() {
        super(RankingAdapter.class);
    }

    /**
     * Maps a tab index to a ranking category key. For example, 3 gives "building", and any index
     * outside 0..5, negatives included, falls back to "economy" just as 0 does.
     */
    public static String getCategoryKey(int cat) {
        switch (cat) {
            case 0:
            default: return "economy";
            case 1: return "military";
            case 2: return "research";
            case 3: return "building";
            case 4: return "imperial_reach";
            case 5: return "great_people";
        }
    }

    @Override
    public final void showTab(int index) {
        // Each call to showTab creates a new service, with a result adapter bound to the same tab
        // index.
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(
                RankingAsyncService.class, new ServiceResultAdapter(index));
        service.loadLeagueRanking(getCategoryKey(index));
    }
}
