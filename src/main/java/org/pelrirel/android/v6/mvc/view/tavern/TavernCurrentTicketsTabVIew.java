/*
 * Current-ticket tab of the paged ticket list: refresh restarts at page zero with the model's
 * current tickets, and each later page from the controller is appended, updates the model's
 * last-page flag and redraws the list.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

public class TavernCurrentTicketsTabVIew extends
		TavernBaseTicketsView<TavernCurrentTicketsEntity> {

	@Override
	protected ITickets[] getItems() {
		// The array is typed to CurrentTicketsItem, so every stored item must be of that class.
		return items.toArray(new TavernCurrentTicketsEntity.CurrentTicketsItem[items.size()]);
	}

	@Override
	protected boolean isLastPage() {
		// With no model yet, paging counts as finished, so scrolling requests nothing.
		return model == null ? true : model.getIsLastPage();
	}

	@Override
	public void onRefreshUi() {
		items.clear();
		TavernCurrentTicketsEntity.CurrentTicketsItem[] items = model.getCurrentTickets();
		addItems(items);
		pageItemCounts = this.items.size();
		currentPage = 0;
		super.onRefreshUi();
	}

	@Override
	protected void loadPage(int page) {
		controller.loadCurrentTicketsPage(page);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideLoadingDialog();
		// The cast comes before the type check, so every update delivered here must be a
		// BaseEntity.
		showModelMessages((BaseEntity) update);
		if (update instanceof TavernCurrentTicketsEntity) {
			TavernCurrentTicketsEntity result = (TavernCurrentTicketsEntity) update;
			TavernCurrentTicketsEntity.CurrentTicketsItem[] newItems = result.getCurrentTickets();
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
