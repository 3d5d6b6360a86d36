/*
 * Sends a service result unchanged to the update listener of the HelpTicketController it was built
 * with, passing null as the bundle.
 */
package help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import app.controller.ScreenNavigator;

public final class HelpTicketStatusCallback extends AbstractAsyncServiceCallback {
    public final HelpTicketController ticketController;

    public HelpTicketStatusCallback(HelpTicketController ticketController,
                                    ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.ticketController = ticketController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // While the inherited callback is null the method returns at once and the result is lost.
        if (this.callback == null) return;
        ticketController.updateListener.onResult(null, entity);
    }
}
