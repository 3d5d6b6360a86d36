/*
 * Shows a paged list of old tavern tickets. loadPage requests one page from TavernAsyncService
 * through a TavernTicketsCallback. onLoaded appends that page's tickets to the inherited tickets
 * list, updates the count and the last-page flag, and redraws. resetTickets rebuilds the list from
 * the model's own tickets and zeroes the offset before the base reset. Tapping a ticket that has
 * an inventory reward opens the inventory view.
 */
package app.tavern;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity.OldTicketsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;

import org.pelrirel.android.v6.mvc.view.inventory.InventoryView;
import app.tavern.controller.TavernTicketsCallback;

public class TavernOldTicketsView extends TavernTicketsFragment {

    @Override
    public final boolean isEmpty() {
        // With no model the list counts as empty; otherwise it is empty once the last page has
        // been reached, which ends paging.
        return model == null || ((TavernOldTicketsEntity) model).isLastPage();
    }

    @Override
    public final void loadPage(int page) {
        AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new TavernTicketsCallback(controller, controller.listener)).loadOldTickets(page);
    }

    @Override
    public final void onLoaded(Bundle bundle, Object data) {
        onDismissed();
        showModelMessages((BaseEntity) data);

        if (data instanceof TavernOldTicketsEntity) {
            TavernOldTicketsEntity entity = (TavernOldTicketsEntity) data;
            OldTicketsItem[] availableTickets = entity.getOldTickets();
            if (availableTickets != null) {
                // Pages accumulate because each result is appended; a null array adds nothing, but
                // the count is still recomputed.
                tickets.addAll(Arrays.asList(availableTickets));
            }
            ticketCount = tickets.size();
            if (model != null) {
                ((TavernOldTicketsEntity) model).setLastPage(entity.isLastPage());
            }
            refreshData2();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        enabled = true;
    }

    @Override
    public final void resetTickets() {
        tickets.clear();
        OldTicketsItem[] availableTickets = ((TavernOldTicketsEntity) model).getOldTickets();
        if (availableTickets != null) {
            tickets.addAll(Arrays.asList(availableTickets));
        }
        ticketCount = tickets.size();
        // The offset returns to 0 before the base reset, so paging starts again from the model's
        // tickets.
        offset = 0;
        super.resetTickets();
    }

    @Override
    public final void onTicketClick(View view, int i, Object listItem) {
        // A ticket without an inventory reward ignores the tap and leaves the layout enabled.
        if (((ITickets) listItem).hasInventoryReward()) {
            disableLayout();
            AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                    new AsyncServiceCallbackForView(controller.listener, InventoryView.class)).loadInventory();
        }
    }

    @Override
    public final Object[] getTicketItems() {
        return tickets.toArray(new OldTicketsItem[tickets.size()]);
    }
}
