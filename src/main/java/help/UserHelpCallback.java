/*
 * Hands each service result to the ticket controller's update listener with a bundle carrying the
 * userId given at construction.
 */
package help;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import app.controller.ScreenNavigator;

public final class UserHelpCallback extends AbstractAsyncServiceCallback {
    public final HelpTicketController ticketController;
    public final int userId;

    public UserHelpCallback(HelpTicketController ticketController,
                            ScreenNavigator.AsyncCallListener asyncCallListener, int userId) {
        super(asyncCallListener);
        this.ticketController = ticketController;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A fresh bundle is built for each result, and the inherited callback is never checked, so
        // results reach the listener even while it is null.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        ticketController.updateListener.onResult(bundle, entity);
    }
}
