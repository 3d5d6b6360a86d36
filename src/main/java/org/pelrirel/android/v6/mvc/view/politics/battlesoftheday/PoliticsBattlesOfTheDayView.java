/*
 * Shows battles of the day as a paged list that grows as the user scrolls. onRefreshUi reloads the
 * first batch from the model into a local item list. When scrolling stops on the last loaded row,
 * the view asks the controller for more. Results arrive through updateReceived, which appends
 * their battles, updates the loaded count and the model's last-page flag, and redraws. getItems
 * serves the list from the local copy, and tapping a row opens that row's report through the
 * controller.
 */
package org.pelrirel.android.v6.mvc.view.politics.battlesoftheday;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday.PoliticsBattlesOfTheDayController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.NumberUtils;

public class PoliticsBattlesOfTheDayView
		extends
		AbstractListView<PoliticsBattlesOfTheDayEntity, PoliticsBattlesOfTheDayController, PoliticsBattlesOfTheDayEntity.BattlesItem>
		implements AbsListView.OnScrollListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Passed as the second argument to openRalleNex, together with the report id.
	 */
	private static final int BATTLE_OF_THE_DAY = 1;
	public static final int FIRST_PAGE_INDEX = 0;
	/**
	 * The value handed to loadPage. It restarts at FIRST_PAGE_INDEX on every refresh and grows by
	 * 25 each time a further page is requested.
	 */
	private int currentPage = FIRST_PAGE_INDEX;
	/**
	 * Number of items loaded so far. The scroll handler uses it to find the last row, and it is
	 * recalculated after each refresh and each appended page.
	 */
	private int pageItemCounts;
	/**
	 * onRefreshUi clears this list and fills it from the model, and updateReceived appends later
	 * pages to it. The adapter reads from this list, not from the model directly.
	 */
	private LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem> items = new LinkedList<PoliticsBattlesOfTheDayEntity.BattlesItem>();

	@Override
	protected void dispatchListItemClick(View view, int position,
			BattlesItem item) {
		super.dispatchListItemClick(view, position, item);
		controller.openRalleNex(item.getReportId(), BATTLE_OF_THE_DAY);
	}

	@Override
	protected void prepareItem(View view, int position, BattlesItem item) {

		TextView winnerView = (TextView) view.findViewById(R.id.attack_text);
		winnerView.setTypeface(null, Typeface.BOLD);
		winnerView.setText(item.getWinnerName());
		TextView netWorthView = (TextView) view.findViewById(R.id.net_worth);
		netWorthView.setVisibility(View.VISIBLE);
		netWorthView.setText(String.format("%s: %s",
				getStringRes(R.string.politics_battles_net),
				NumberFormatter.formatObject(item.getNetWorth())));
		TextView dateView = (TextView) view.findViewById(R.id.date);
		dateView.setText(item.getDate());
	}

	@Override
	public void onRefreshUi() {
		// Clearing first stops a refresh from duplicating items appended by earlier page loads.
		items.clear();
		BattlesItem[] itemsArr = model.getBattles();
		addItems(itemsArr);
		pageItemCounts = items.size();
		currentPage = FIRST_PAGE_INDEX;
		super.onRefreshUi();
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The scroll listener drives paging, and the controller registration delivers loaded pages
		// to updateReceived.
		setOnScrollListener(this);
		controller.setUpdateReceivedListener(this);

	}

	private void addItems(BattlesItem[] itemsArr) {
		// A null array from the model or an update adds nothing and leaves the existing items
		// untouched.
		if (itemsArr != null) {
			items.addAll(Arrays.asList(itemsArr));
		}
	}

	@Override
	protected BattlesItem[] getItems() {
		return items.toArray(new BattlesItem[items.size()]);
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.battles_item;
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.politics_battles_of_the_day);
	}

	protected void loadPage(int page) {
		controller.loadPage(page);
	}

	protected boolean isLastPage() {
		// With no model yet this counts as the last page, so scrolling cannot request more before
		// the first load.
		return model == null ? true : model.getIsLastPage();
	}

	protected int getFirstPageIndex() {
		return FIRST_PAGE_INDEX;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (isLastPage()) {
			return;
		}
		int bottomIndex = view.getLastVisiblePosition();
		// Example: with 25 items loaded, stopping with row 24 at the bottom calls loadPage(25).
		// With no items loaded, row 0 is the target.
		if (bottomIndex == (pageItemCounts > 0 ? pageItemCounts - 1 : 0)) {
			currentPage += 25;
			loadPage(currentPage);
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		stopLoader();

		showModelMessages((BaseEntity) update);

		// Error updates and other entity types only show their messages and leave the items, the
		// count and the last-page flag unchanged.
		if (!hasError((BaseEntity) update)
				&& update instanceof PoliticsBattlesOfTheDayEntity) {
			BattlesItem[] newItemsArr = ((PoliticsBattlesOfTheDayEntity) update)
					.getBattles();
			addItems(newItemsArr);
			pageItemCounts = items.size();
			boolean isLast = ((PoliticsBattlesOfTheDayEntity) update)
					.getIsLastPage();
			model.setIsLastPage(isLast);
			refreshListView();
		}
	}
}
