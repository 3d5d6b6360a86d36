/*
 * Shows the player's current tavern tickets one page at a time. loadPage asks the tavern service
 * for a page, and onResult appends that page's items to the inherited tickets list, updates
 * ticketCount and copies the last-page flag into the model. onRefreshUi rebuilds the list from the
 * model's own ticket array only, throwing away appended pages and resetting scrollPage. loadItems
 * and isLastPage hand the list and the paging state to the base class.
 */
package app.tavern2;

import android.os.Bundle;

import java.util.Arrays;

import app.tavern.TavernController;
import app.tavern.TavernCurrentTicketsCallback;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;

public class CurrentTicketsFragment extends TavernTicketsBaseFragment<TavernCurrentTicketsEntity> {

    @Override
    public final void loadPage(int page) {
        TavernController controller = (TavernController) this.controller;
        // The reply goes to the controller's callback through TavernCurrentTicketsCallback and is
        // not returned here.
        AsyncServiceFactory.createAsyncService(TavernAsyncService.class, new TavernCurrentTicketsCallback(controller, controller.callback)).loadCurrentTickets(page);
    }

    @Override
    public final void onResult(Bundle additionalRequestData, Object callbackExtraData) {
        notifyTabHost();
        // The result is cast to BaseEntity before the type check below, so any result that is not
        // a BaseEntity throws here.
        showModelMessages((BaseEntity) callbackExtraData);
        if (callbackExtraData instanceof TavernCurrentTicketsEntity) {
            TavernCurrentTicketsEntity entity = (TavernCurrentTicketsEntity) callbackExtraData;
            TavernCurrentTicketsEntity.CurrentTicketsItem[] curTickets = entity.getCurrentTickets();
            if (curTickets != null) {
                // Pages build up rather than replace each other: a first page of 10 items followed
                // by a page of 5 leaves 15 in tickets.
                tickets.addAll(Arrays.asList(curTickets));
            }
            // Counts every ticket gathered so far, not just the newest page.
            ticketCount = tickets.size();
            ((TavernCurrentTicketsEntity) model).setLastPage(entity.getIsLastPage());

            refreshData2();
        }
    }

    @Override
    public final void onRefreshUi() {
        // Clearing first keeps a refresh from doubling entries that earlier pages appended.
        tickets.clear();
        TavernCurrentTicketsEntity.CurrentTicketsItem[] curTickets = ((TavernCurrentTicketsEntity) model).getCurrentTickets();
        if (curTickets != null) {
            tickets.addAll(Arrays.asList(curTickets));
        }
        ticketCount = tickets.size();
        // Paging starts again from the first page after a full refresh.
        scrollPage = 0;
        super.onRefreshUi();
    }

    @Override
    public final Object[] loadItems() {
        // Passing an array of the exact size and element type gives back a CurrentTicketsItem[]
        // filled in place.
        return tickets.toArray(new TavernCurrentTicketsEntity.CurrentTicketsItem[tickets.size()]);
    }

    @Override
    public final boolean isLastPage() {
        // With no model loaded yet, the list reports itself as on its last page.
        return model == null ? true : ((TavernCurrentTicketsEntity) model).getIsLastPage();
    }
}
