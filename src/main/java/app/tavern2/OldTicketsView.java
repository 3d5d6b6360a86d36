/*
 * Shows a paged list of past tavern tickets. Each page that loadPage requests arrives in onResult,
 * which appends its items to the shared tickets list and updates ticketCount. It also copies that
 * page's last-page flag into the held model, so isLastPage follows the newest page. onRefreshUi
 * instead rebuilds the list from the held model alone and resets scrollPage. Clicking a winning
 * ticket loads the inventory.
 */
package app.tavern2;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;

import app.tavern.controller.TavernTicketsController;
import app.tavern.controller.TavernTicketsCallback;

import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;

public class OldTicketsView extends TavernTicketsBaseFragment {

	@Override
	public void onResult(Bundle bundle, Object result) {
		notifyTabHost();
		final BaseEntity entity = (BaseEntity) result;
		showModelMessages(entity);
		// Any other result type only gets the tab host notice and the model messages above.
		if (result instanceof TavernOldTicketsEntity) {
			final TavernOldTicketsEntity model = (TavernOldTicketsEntity) result;
			final TavernOldTicketsEntity.OldTicketsItem items[] = model.getOldTickets();
			if (items != null) {
				// Items are appended rather than replaced, so pages accumulate: after two pages of
				// 10 items, ticketCount is 20.
				tickets.addAll(Arrays.asList(items));
			}
			ticketCount = tickets.size();
			// The local model shadows the field; only the field's last-page flag is updated, and
			// only when a model is already held.
			if (this.model != null) ((TavernOldTicketsEntity) this.model).setLastPage(model.isLastPage());
			refreshData2();
		}
	}

	@Override
	public void onRefreshUi() {
		tickets.clear();
		final TavernOldTicketsEntity.OldTicketsItem items[] = ((TavernOldTicketsEntity) model).getOldTickets();
		if (items != null) {
			tickets.addAll(Arrays.asList(items));
		}
		ticketCount = tickets.size();
		// The list now holds only the model's own items, so scrolling starts again from page 0.
		scrollPage = 0;
		super.onRefreshUi();
	}

	@Override
	public boolean isLastPage() {
		// A missing model is treated as the last page.
		return model == null ? true : ((TavernOldTicketsEntity) model).isLastPage();
	}

	@Override
	public Object[] loadItems() {
		return (TavernOldTicketsEntity.OldTicketsItem[]) tickets
				.toArray(new TavernOldTicketsEntity.OldTicketsItem[tickets
						.size()]);
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		final ITickets ticket = (ITickets) item;
		// Non-winning tickets are ignored; for a winning one the layout is disabled and the
		// inventory result goes to the controller's callback with InventoryTabsFragment as the
		// target view.
		if (ticket.isWinning()) {
			disableLayout();
			final TavernTicketsController controller = ((TavernTicketsController) this.controller);
			AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
			        new AsyncServiceCallbackForView(controller.callback,
					        InventoryTabsFragment.class)).loadInventory();
		}
	}

	@Override
	public void loadPage(int page) {
		final TavernTicketsController controller = ((TavernTicketsController) this.controller);
		AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
		        new TavernTicketsCallback(controller, controller.callback)).loadOldTickets(page);
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Item clicks are enabled only after the base class has handled the ready child layout.
		itemsEnabled = true;
	}
}
