package app.help.controller;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;

import app.help.screens.TicketViewFragment;
import app.mvc.model.BasePresenter;

/**
 * Controller of the help screens (home, contact, questions, tickets). The screens send their own
 * requests through its callback and receive updates through its updateListener.
 */
public class HelpHomeController extends BasePresenter {

    /**
     * Opens the ticket in TicketViewFragment. Only tab 4 marks it as a community-manager ticket;
     * the tab is also sent to the server.
     */
    public final void loadTicket(int ticketId, int tab) {
        Bundle args = new Bundle();
        args.putBoolean("is_cm_ticket", tab == 4);
        AsyncServiceFactory.createAsyncService(HelpAsyncService.class,
                new AsyncServiceCallbackForView(callback, TicketViewFragment.class, args)).viewTicket(ticketId, tab);
    }
}
