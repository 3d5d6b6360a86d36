/*
 * Old-ticket tab of the paged ticket list: refresh restarts at page zero with the model's old
 * tickets, and each page the controller delivers is appended, sets the last-page flag and redraws
 * the list.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

public class TavernOldTicketsTabVIew extends
		TavernBaseTicketsView<TavernOldTicketsEntity> {

	@Override
	protected ITickets[] getItems() {
		// The array is typed to OldTicketsItem, so every stored item must be of that class.
		return items.toArray(new TavernOldTicketsEntity.OldTicketsItem[items.size()]);
	}

	@Override
	protected boolean isLastPage() {
		// No model means no further pages are requested.
		return model == null ? true : model.getIsLastPage();
	}

	@Override
	public void onRefreshUi() {
		items.clear();
		TavernOldTicketsEntity.OldTicketsItem[] items = model.getOldTickets();
		addItems(items);
		// Counts all rows loaded, so the scroll handler's end-of-list row is the last row of this
		// first page.
		pageItemCounts = this.items.size();
		currentPage = 0;
		super.onRefreshUi();
	}

	@Override
	protected void loadPage(int page) {
		controller.loadOldTicketsPage(page);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideLoadingDialog();
		// Runs for every update before the type check, so each update must be a BaseEntity.
		showModelMessages((BaseEntity) update);
		if (update instanceof TavernOldTicketsEntity) {
			TavernOldTicketsEntity result = (TavernOldTicketsEntity) update;
			TavernOldTicketsEntity.OldTicketsItem[] newItems = result.getOldTickets();
			addItems(newItems);
			pageItemCounts = this.items.size();
			boolean isLast = result.getIsLastPage();
			if (model != null) {
				model.setIsLastPage(isLast);
			}
			refreshListView();
		}
	}
}
