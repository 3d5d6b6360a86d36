/*
 * Shows tavern tickets as a paged list that grows as the player scrolls. Loaded tickets build up
 * in one linked list, and subclasses supply loadPage and isLastPage. When scrolling stops on the
 * last row, no page is pending and more pages exist, currentPage is advanced and loadPage asks for
 * the next page. The page comes back through the controller's update listener, and the subclass
 * passes it to addTickets, which clears the pending flag. Each row shows code and date, then
 * either a price alone or a win/lose label with a price only for winners.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.controller.update.UpdateNotifier;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewChildUtils;

public abstract class AbstractTicketsView<E extends Serializable> extends TabContentFragment implements
		AbsListView.OnScrollListener, UpdateNotifier.ViewResultListener {
	/**
	 * Every ticket loaded so far, across all pages, in arrival order; subclasses turn it into the
	 * adapter's item array.
	 */
	protected LinkedList<ITickets> tickets;
	/**
	 * Index of the last page requested. It is pre-incremented before loadPage, so from 0 the first
	 * scroll load asks for page 1.
	 */
	protected int currentPage;
	/**
	 * Number of tickets held; subclasses set it after each addTickets, and it locates the last row
	 * for the paging check.
	 */
	protected int totalCount;
	/**
	 * True from a page request until addTickets runs, so repeated idle scroll events cannot
	 * request the same page twice.
	 */
	private boolean pageLoading;

	/**
	 * Reassigned on every bindItemView call, so these point at the most recently bound row only.
	 */
	protected TextView codeView;
	protected TextView dateView;
	protected TextView infoView;
	protected TextView priceView;

	public AbstractTicketsView() {
		tickets = new LinkedList<>();
		currentPage = 0;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_tavern;
	}

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		ITickets ticketItem = (ITickets) item;
		codeView = (TextView) ViewChildUtils.findChildView(convertView, R.id.item_ticket_code);
		dateView = (TextView) ViewChildUtils.findChildView(convertView, R.id.item_ticket_date);
		infoView = (TextView) ViewChildUtils.findChildView(convertView, R.id.item_ticket_info);
		priceView = (TextView) ViewChildUtils.findChildView(convertView, R.id.item_ticket_price);
		String number = ticketItem.getCode();
		codeView.setText(number);
		String date = ticketItem.getDate();
		dateView.setText(date);

		// Current tickets show just their price; the win/lose label and colour are not set for
		// them.
		if (ticketItem instanceof TavernCurrentTicketsEntity.CurrentTicketsItem) {
			bindPrice(priceView, ticketItem);
		} else {
			int color;
			String info;
			if (ticketItem.isWinning()) {
				info = getLocalizedString(R.string.tavern_winning_ticket);
				color = getResources().getColor(R.color.TextColorGreen);
			} else {
				info = getLocalizedString(R.string.tavern_loose_ticket);
				color = getResources().getColor(R.color.TextColorInDefaultBackground);
			}
			infoView.setText(info);
			infoView.setTextColor(color);
			if (ticketItem.isWinning()) {
				priceView.setVisibility(View.VISIBLE);
				bindPrice(priceView, ticketItem);
			} else {
				// INVISIBLE rather than GONE keeps the price's space in the row for losing
				// tickets.
				priceView.setVisibility(View.INVISIBLE);
			}
		}
	}

	private static void bindPrice(TextView priceView, ITickets ticketItem) {
		String price = NumberFormatter.formatObject(ticketItem.getPrice());
		priceView.setText(price);
		// Types other than 1 (gold) and 2 (diamonds) show no price icon.
		priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		switch (ticketItem.getPriceType()) {
		case 1: // gold
			// The icon goes on the left edge in right-to-left layouts and on the right edge
			// otherwise, so it always follows the number in reading order.
			if (LanguageUtils.rightToLeft) {
				priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0, 0, 0);
			} else {
				priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_res_gold, 0);
			}
			break;
		case 2: // diamonds
			if (LanguageUtils.rightToLeft) {
				priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0, 0, 0);
			} else {
				priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_diamonds_small, 0);
			}
			break;
		}
	}

	protected final void addTickets(ITickets[] newTickets) {
		// Cleared even when newTickets is null, so an empty or missing page does not block later
		// page loads.
		pageLoading = false;
		if (newTickets != null) {
			tickets.addAll(Arrays.asList(newTickets));
		}
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		((TavernController) controller).setUpdateListener(this);
		listView.setOnScrollListener(this);
		autoRefresh = false;
	}

	@Override
	public final String getEmptyMessage() {
		return getLocalizedString(R.string.tavern_empty_list_msg);
	}

	/**
	 * Paging is driven only by the idle scroll state in onScrollStateChanged, so nothing is needed
	 * here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			if (!isLastPage()) {
				// Index of the last row: with 20 tickets it is 19, so a page loads only when row
				// 19 is the last visible one. With no tickets it stays 0.
				int totalItemsShown = totalCount > 0 ? totalCount - 1 : 0;
				if (!pageLoading && view.getLastVisiblePosition() == totalItemsShown) {
					pageLoading = true;
					// With currentPage at 0, this requests page 1 and leaves currentPage at 1.
					loadPage(++currentPage);
				}
			}
		}
	}

	protected abstract void loadPage(int pageNumber);

	protected abstract boolean isLastPage();

	@Override
	public final boolean isSettlementView() {
		return false;
	}
}
