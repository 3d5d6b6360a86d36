/*
 * Shows a paged list of old tavern tickets. onRefreshUi rebuilds the list from the model's
 * tickets, and loadPage asks the controller for another page. onViewResult appends the returned
 * tickets and copies their last-page flag into the model, which isLastPage reads to decide whether
 * more pages remain.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

public class TavernOldTicketsView extends AbstractTicketsView {

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        ITickets ticket = (ITickets) item;
        super.onItemClicked(view, position, ticket);
        // Only winning tickets open the inventory; other tickets get just the base click handling.
        if (ticket.isWinning()) {
            disableLayout();
            ((TavernController) controller).showInventory();
        }
    }

    @Override
    public final Object[] loadItems() {
        TavernOldTicketsEntity.OldTicketsItem[] items = new TavernOldTicketsEntity.OldTicketsItem[tickets
                .size()];
        // toArray fills the presized array, so the result holds exactly the current tickets in
        // list order.
        return (ITickets[]) tickets.toArray(items);
    }

    @Override
    protected final boolean isLastPage() {
        // With no model yet, paging reports the last page so no further page is requested.
        return model == null ? true : ((TavernOldTicketsEntity) model).getIsLastPage();
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        itemsEnabled = true;
    }

    @Override
    public final void onRefreshUi() {
        // Clearing first makes a refresh replace the list instead of adding to pages appended
        // earlier.
        tickets.clear();
        TavernOldTicketsEntity.OldTicketsItem[] items = ((TavernOldTicketsEntity) model).getOldTickets();
        addTickets(items);
        totalCount = tickets.size();
        // Paging restarts from page zero after a full refresh, and totalCount matches only the
        // model's tickets.
        currentPage = 0;
        super.onRefreshUi();
    }

    @Override
    protected final void loadPage(int page) {
        ((TavernController) controller).showOldTickets(page);
    }

    @Override
    public final void onViewResult(Object update, Bundle bundle) {
        notifyTabListener();
        showModelMessages((BaseEntity) update);
        if (update instanceof TavernOldTicketsEntity) {
            TavernOldTicketsEntity result = ((TavernOldTicketsEntity) update);
            TavernOldTicketsEntity.OldTicketsItem[] items = result.getOldTickets();
            addTickets(items);
            totalCount = tickets.size();
            // The model stores the flag that isLastPage reads; with no model set, this result's
            // flag is dropped.
            if (model != null) ((TavernOldTicketsEntity) model).isLastPage = result.getIsLastPage();
            refreshData2();
        }
    }

}
