/*
 * Hands a ContactUsHelpShiftEntity result to the ticket controller's update listener, together
 * with a bundle that records whether a chat should be opened.
 */
package help;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ContactUsShiftCallback extends AbstractAsyncServiceCallback {
    public final HelpTicketController ticketController;
    /**
     * Copied into the bundle under the key shouldOpenChat on each accepted result.
     */
    public final boolean openChat;

    public ContactUsShiftCallback(HelpTicketController ticketController,
                                  ScreenNavigator.AsyncCallListener asyncCallListener,
                                  boolean openChat) {
        super(asyncCallListener);
        this.ticketController = ticketController;
        this.openChat = openChat;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // A null callback, a null result or a result of any other type is dropped before a bundle
        // is built.
        if (this.callback == null || !(entity instanceof ContactUsHelpShiftEntity)) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("shouldOpenChat", openChat);
        ticketController.updateListener.onResult(bundle, entity);
    }
}
