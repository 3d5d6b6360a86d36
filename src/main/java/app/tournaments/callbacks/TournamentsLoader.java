/*
 * Requests the tournament list through TournamentsService. A TournamentsCallback built from this
 * controller's navigationListener receives the result and turns it into a TournamentsView request.
 */
package app.tournaments.callbacks;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;

import app.controller.BaseScreenController;

public final class TournamentsLoader extends BaseScreenController {
    public final void loadTournaments() {
        TournamentsService service = AsyncServiceFactory.createAsyncService(TournamentsService.class, new TournamentsCallback(navigationListener));
        service.loadTournaments();
    }
}
