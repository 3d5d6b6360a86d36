/*
 * Lists the player's current tickets. onRefreshUi rebuilds the list from the model's first page
 * and resets paging. onViewResult appends each further page, copies the page's last-page flag into
 * the held model, and redraws.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

public class CurrentTicketsView extends AbstractTicketsView {
	@Override
	protected final boolean isLastPage() {
		// With no model yet, this counts as the last page, so scrolling asks for nothing.
		return model == null ? true : ((TavernCurrentTicketsEntity) model).getIsLastPage();
	}

	@Override
	public final void onRefreshUi() {
		// Clearing first makes a refresh replace the list rather than append to it; resetting
		// currentPage makes the next scroll load ask for page 1 again.
		tickets.clear();
		addTickets(((TavernCurrentTicketsEntity) model).getCurrentTickets());
		totalCount = tickets.size();
		currentPage = 0;
		super.onRefreshUi();
	}

	@Override
	protected final void loadPage(int pageNumber) {
		((TavernController) controller).showCurrentTickets(pageNumber);
	}

	@Override
	public final void onViewResult(Object entity, Bundle params) {
		notifyTabListener();
		showModelMessages((BaseEntity) entity);
		if (entity instanceof TavernCurrentTicketsEntity) {
			TavernCurrentTicketsEntity model = (TavernCurrentTicketsEntity) entity;
			addTickets(model.getCurrentTickets());
			totalCount = tickets.size();
			boolean isLast = model.getIsLastPage();
			// Storing the flag in the held model is what makes isLastPage stop further paging once
			// the final page has arrived.
			if (this.model != null) ((TavernCurrentTicketsEntity) this.model).isLastPage = isLast;
			refreshData2();
		}
	}

	@Override
	public final Object[] loadItems() {
		// The array's element type requires every held ticket to be a CurrentTicketsItem.
		return tickets.toArray(new TavernCurrentTicketsEntity.CurrentTicketsItem[tickets.size()]);
	}
}
