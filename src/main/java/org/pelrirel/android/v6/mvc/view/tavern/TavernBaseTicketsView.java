/*
 * Renders a tab list of tavern tickets and pages through them as the user scrolls. Each row shows
 * the ticket code and date. Current tickets then show a price with a currency icon, and past
 * tickets show a win or lose label. When scrolling stops with the last visible row at index
 * pageItemCounts - 1, currentPage is advanced and the subclass's loadPage fetches that page,
 * unless isLastPage reports the end. Subclasses share currentPage, pageItemCounts and the items
 * list with this code.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class TavernBaseTicketsView<E extends Serializable>
		extends
		TabListView<E, TavernController, ITickets>
		implements
			GlobalMapController.OnUpdateReceivedListener,
			AbsListView.OnScrollListener {

	/**
	 * Values of getType() on a current ticket that choose its icon; any other value leaves
	 * ticketInfo without one.
	 */
	private static final int GOLD_TYPE = 1;
	private static final int DIAMOND_TYPE = 2;

	protected int currentPage = 0;
	protected int pageItemCounts;
	protected TextView ticketCode;
	protected TextView ticketDate;
	protected TextView ticketInfo;
	/**
	 * Accumulates tickets across pages; addItems appends to it and never clears it.
	 */
	protected LinkedList<ITickets> items = new LinkedList<ITickets>();

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// Registers for controller updates and scroll events after the parent has set up the
		// layout, so both listeners point at this view; list items are also set disabled.
		controller.setUpdateReceivedListener(this);
		setOnScrollListener(this);
		setItemsEnabled(false);
	}

	protected void addItems(ITickets[] items) {
		// A null page is ignored and the list stays unchanged.
		if (items != null) {
			this.items.addAll(Arrays.asList(items));
		}
	}

	@Override
	protected void prepareItem(View convertView, int position, ITickets item) {
		// The three TextView fields are reassigned for every row, and the show methods below write
		// to ticketInfo, so these lookups must run first.
		ticketCode = (TextView) convertView
				.findViewById(R.id.item_ticket_code);
		ticketDate = (TextView) convertView
				.findViewById(R.id.item_ticket_date);
		ticketInfo = (TextView) convertView
				.findViewById(R.id.item_ticket_info);

		ticketCode.setText(item.getTicketCode());
		ticketDate.setText(item.getDate());

		if (item instanceof TavernCurrentTicketsEntity.CurrentTicketsItem) {
			showCurrentTicketView(item);
		} else {
			showOldTicketView(item);
		}
	}

	private void showOldTicketView(ITickets item) {
		int textColor;
		String textViewMsg;
		if (item.getIsWinning()) {
			textViewMsg = getStringRes(R.string.tavern_winning_ticket);
			textColor = getResources().getColor(R.color.TextColorGreen);

		} else {
			textViewMsg = getStringRes(R.string.tavern_loose_ticket);
			textColor = getResources()
					.getColor(R.color.TextColorInDefaultBackground);
		}
		ticketInfo.setText(textViewMsg);
		ticketInfo.setTextColor(textColor);
	}

	private void showCurrentTicketView(ITickets item) {
		String price = NumberFormatter.formatObject(item.getPrice());
		ticketInfo.setText(price);
		// Clears any icon a recycled row kept, before the type decides whether to add one.
		ticketInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		switch (item.getType()) {
		case GOLD_TYPE:
			// Right-to-left layouts put the icon on the left of the price; otherwise it goes on
			// the right.
			if(CustomLocaleUtil.isRTL()){
				ticketInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_res_gold, 0,0, 0);
			}else{
				ticketInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.img_res_gold, 0);
			}
			break;
		case DIAMOND_TYPE:
			if(CustomLocaleUtil.isRTL()){
				ticketInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_diamonds_small, 0,0, 0);
			}else{
				ticketInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.img_diamonds_small, 0);
			}
		}
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.list_item_tavern;
	}

	@Override
	protected String getEmptyListMsg() {
		return getStringRes(R.string.tavern_empty_list_msg);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Do nothing
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load the next page once scrolling stops on the last loaded item
		if (scrollState == SCROLL_STATE_IDLE) {
			if (!isLastPage()) {
				int bottom = view.getLastVisiblePosition();
				// Example: with pageItemCounts 20 and last visible position 19, currentPage goes
				// from 0 to 1 and loadPage(1) runs; with pageItemCounts 0 the check compares
				// against position 0.
				if (bottom == (pageItemCounts > 0 ? pageItemCounts - 1 : 0)) {
					currentPage += 1;
					loadPage(currentPage);
				}
			}
		}
	}

	protected abstract boolean isLastPage();

	protected abstract void loadPage(int page);

}
