/*
 * Forwards a service result, uncast and with no bundle, to the update listener of the
 * HelpTicketController passed at construction.
 */
package help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import app.controller.ScreenNavigator;

public final class HelpTicketForwardCallback extends AbstractAsyncServiceCallback {
    public final HelpTicketController ticketController;

    public HelpTicketForwardCallback(HelpTicketController ticketController,
                                     ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.ticketController = ticketController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The inherited callback is not checked here, so every result reaches the update listener,
        // including when callback is null.
        ticketController.updateListener.onResult(null, entity);
    }
}
