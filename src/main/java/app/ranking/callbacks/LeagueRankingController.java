/*
 * Presenter for the ranking tabs screen that loads league rankings per tab. updateTab turns the
 * tab index into a category key and asks a newly created RankingAsyncService for that league
 * ranking, with a ViewServiceCallback built from the same index.
 */
package app.ranking.callbacks;

import app.mvc.model.ViewPresenter;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import ranking.RankingTabsFragment;

public final class LeagueRankingController extends ViewPresenter<RankingTabsFragment> {
    @Override
    public final void updateTab(int index) {
        // A new service and a new callback are created on every tab update, and nothing is cached
        // between calls.
        RankingAsyncService svc = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new ViewPresenter.ViewServiceCallback(index));
        svc.loadLeagueRanking(leagueKey(index));
    }

    public LeagueRankingController() {
        super(RankingTabsFragment.class);
    }

    // Maps a tab index to the league ranking category key.
    public static String leagueKey(int tabIndex) {
        // Indexes 0 to 5 map to six categories. Any other index, including negative ones, falls
        // back to economy, so index 7 loads the same ranking as index 0.
        switch (tabIndex) {
            case 0:
                return "economy";
            case 1:
                return "military";
            case 2:
                return "research";
            case 3:
                return "building";
            case 4:
                return "imperial_reach";
            case 5:
                return "great_people";
            default:
                return "economy";
        }
    }
}
