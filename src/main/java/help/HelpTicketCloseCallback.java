/*
 * Forwards a service result, uncast and with no bundle, to the update listener of the
 * HelpTicketController it was built with.
 */
package help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import app.controller.ScreenNavigator;

public final class HelpTicketCloseCallback extends AbstractAsyncServiceCallback {
    public final HelpTicketController ticketController;

    public HelpTicketCloseCallback(HelpTicketController ticketController,
                                   ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.ticketController = ticketController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Nothing is forwarded while the inherited callback is null, even though that callback
        // itself is never invoked here.
        if (this.callback == null) return;
        ticketController.updateListener.onResult(null, entity);
    }
}
