package help;

import android.os.Bundle;

import app.controller.BaseScreenController;
import app.help.screens.TicketViewFragment;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

public final class HelpTicketController extends BaseScreenController {
    /**
     * Opens TicketViewFragment with the viewTicket result. "is_cm_ticket" is true only when
     * partnerPlayerId equals 4; both ids go to the service unchanged.
     */
    public final void openTicket(int ticketId, int partnerPlayerId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cm_ticket", partnerPlayerId == 4);

        AsyncServiceFactory.createAsyncService(
                HelpAsyncService.class, new AsyncServiceCallbackForView(
                        navigationListener, TicketViewFragment.class, bundle))
                .viewTicket(ticketId, partnerPlayerId);
    }
}
