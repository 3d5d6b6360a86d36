/*
 * Starts one of three TournamentsService loads for the selected tab of TournamentFragment, passing
 * the shared tournamentId and rankingFilter fields. Callers set both fields before calling
 * showTab, since each load reads them at call time.
 */
package app.tournaments.callbacks;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;

import app.controller.ForkedViewController;
import tournament.TournamentFragment;

public final class TournamentRankingLoader extends ForkedViewController<TournamentFragment> {
    /**
     * This value is sent to every tab load; if it is never assigned, the int default of 0 is sent
     * to the service.
     */
    public int tournamentId;
    /**
     * Passed unchanged to each load and stays null if never assigned.
     */
    public String rankingFilter;

    public TournamentRankingLoader() {
        super(TournamentFragment.class);
    }

    @Override
    public final void showTab(int tabId) {
        // Tab 0 loads tournament progress, 1 loadRanking, 2 loadAllianceRanking, each with a
        // ServiceResultAdapter built with the same index. Other ids do nothing.
        switch (tabId) {
            case 0:
                AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceResultAdapter(0)).loadTournamentProgress(tournamentId, rankingFilter);
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceResultAdapter(1)).loadRanking(tournamentId, rankingFilter);
                break;
            case 2:
                AsyncServiceFactory.createAsyncService(TournamentsService.class, new ServiceResultAdapter(2)).loadAllianceRanking(tournamentId, rankingFilter);
                break;
            default:
                break;
        }
    }
}
