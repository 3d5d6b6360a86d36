/*
 * Base for paged ranking tabs that load further ranking pages as the user scrolls a ListView and
 * switch between a set of list adapters by swiping. Two kinds of page are tracked: pageIndex picks
 * which entry of pageAdapters and pageIndicators is shown, while pageNumbers records which ranking
 * pages have been merged into players. onChildLayoutReady wires the list, the gesture handling and
 * the footer, and has to run before onRefreshUi, which rebuilds the state from the model through
 * applyEntity. Scrolling near either end asks loadPage for the neighbouring page once, guarded by
 * requestedPage until resetPages clears it; subclasses supply loading, buttons, adapters and the
 * summary through the abstract methods.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.core.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.rankings.AllianceRankingController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.DeviceUtils;

/**
 * Class BaseRankingView is the base of the ranking screens. It implements the
 * functionality needed to work with paged rankings. It uses {@link ListView}.
 * 
 * @param <E>
 *            the type of {@link RankingModel} object.
 * @param <C>
 *            the type of {@link AllianceRankingController} object.
 */
public abstract class BaseRankingView<E extends RankingModel, C extends AllianceRankingController>
		extends TabFragment<E, C> implements AbsListView.OnScrollListener,
		MapController.ViewResultListener, PageSwipeCallback {

	/**
	 * Index of the shown adapter and page indicator, moved one step at a time by previousPage and
	 * nextPage within 0 to getPageCount().
	 */
	protected int pageIndex = 0;

	/**
	 * Row to select when an adapter is attached; onScroll keeps it at the first visible row, and
	 * onRefreshUi points it at the user's own rank.
	 */
	protected int scrollPosition = 0;
	protected boolean lastPageReached = false;

	/**
	 * Row to centre after the next layout pass; any negative value, including the default, turns
	 * centring off.
	 */
	protected int scrollTarget = -1;

	protected List<RankingModel.RankingItem> players = new ArrayList<RankingModel.RankingItem>();

	protected ListView rankingsList;

	private ImageView[] pageIndicators;

	/**
	 * Footer buttons are told apart by view id: 0, 1 and 2 go to onFirstButtonClick,
	 * updateSettlementInfo and onThirdButtonClick, and any other id is ignored.
	 */
	protected AbstractView<E, C>.ViewClickListener pageClickListener = new ViewClickListener() {

		@Override
		public final void onInnerClick(View v) {
			switch (v.getId()) {

			case 0:
				onFirstButtonClick();
				break;
			case 1:
				updateSettlementInfo();
				break;
			case 2:
				onThirdButtonClick();
				break;
			default:
				break;
			}
		}

	};

	protected TextView secondColumn;
	private TextView thirdColumn;
	private TextView fourthColumn;
	private int totalItems = 0;
	/**
	 * Last ranking page asked for; Integer.MIN_VALUE means nothing is pending.
	 */
	private int requestedPage = Integer.MIN_VALUE;

	private ViewGroup footer;
	private GestureDetectorCompat gestureDetector;
	private View.OnTouchListener touchListener;
	private PageSwipeListener gestureListener;
	private TwoColumnsLayout footerButtons;
	protected List<Integer> pageNumbers;

	/**
	 * Set when the next page is requested and read once by showCurrentPage, which then selects one
	 * row further down before clearing it.
	 */
	protected boolean prependPage;
	protected ViewProviderAdapter<?>[] pageAdapters;

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View childView) {
		super.onChildLayoutReady(childView);
		controller.setUpdateListener(this);
		viewContainer.setOnTouchListener(null);
		// pageIndicators must exist before createFooter fills it; it has one slot for each
		// pageIndex from 0 to getPageCount(), the same size as pageAdapters.
		pageIndicators = new ImageView[getPageCount() + 1];
		gestureListener = new PageSwipeListener(getActivity());
		gestureListener.callback = this;
		gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
		touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Keeps parent views from intercepting the touch so the detector sees the whole
				// swipe; the list consumes an event only when the detector does.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				boolean gestureResult = gestureDetector.onTouchEvent(event);
				return gestureResult;
			}
		};
		rankingsList = (ListView) childView.findViewById(R.id.rankings_list);
		rankingsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		setupScrollable(R.id.rankings_list);
		rankingsList.setOnTouchListener(touchListener);
		rankingsList.setOnScrollListener(this);
		rankingsList.setClickable(false);
		secondColumn = (TextView) childView
				.findViewById(R.id.ranking_second_column);
		thirdColumn = (TextView) childView
				.findViewById(R.id.ranking_third_column);
		fourthColumn = (TextView) childView
				.findViewById(R.id.ranking_fourth_column);
		// Kept if already set, so loaded page numbers and adapters survive when the layout is
		// rebuilt for the same fragment instance.
		if (pageNumbers == null) {
			pageNumbers = new ArrayList<Integer>();
		}
		if (pageAdapters == null) {
			pageAdapters = new ViewProviderAdapter<?>[getPageCount() + 1];
		}
		createFooter();
	}

	@Override
	public final void onRefreshUi() {
		showFooter();
		clearViews();
		footerButtons.setViews(createButtons());
		updatePageIndicators();
		if (pageNumbers != null) {
			pageNumbers.clear();
		}
		// The old position and items are cleared before applyEntity, so the model's items and page
		// number start a fresh list.
		scrollPosition = 0;
		players.clear();
		applyEntity(model);

		updateSummary();
		if (model.isMyRankAvailable()) {
			int myRank = model.getMyRank();
			// Linear search for the row holding the user's rank; if none matches, scrollPosition
			// stays 0 and the first row is selected.
			for (int i = 0; i < players.size(); i++) {
				if (players.get(i).getRank() == myRank) {
					scrollPosition = i;
					break;
				}
			}
			rankingsList.setSelection(scrollPosition);
		}
		rankingsList.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						// Centres scrollTarget only once its row is laid out; getChildAt takes an
						// index among the visible children, hence subtracting the first visible
						// position. Example: list height 800 and row height 100 give an offset of
						// 400 - 50 = 350 from the top.
						if (scrollTarget >= 0 && rankingsList != null
								&& rankingsList.getChildAt(scrollTarget - rankingsList.getFirstVisiblePosition()) != null) {
							final int listHData = rankingsList.getHeight();
							final int rowHData = rankingsList.getChildAt(
									scrollTarget - rankingsList.getFirstVisiblePosition()).getHeight();

							rankingsList.setSelectionFromTop(scrollTarget,
									(listHData / 2) - (rowHData / 2));
						}
						// The listener removes itself after its first call, using the method name
						// that exists on the running API level.
						if (DeviceUtils.isJellyBeanOrLater()) {
							rankingsList.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						} else {
							rankingsList.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					}

				});
	}

	protected final void applyEntity(RankingModel rankingModel) {
		lastPageReached = rankingModel.isLastPage();
		RankingModel.RankingItem[] items = rankingModel.getItems();
		if (items != null) {
			// New items join those already loaded and the whole list is re-sorted with
			// RankingComparator, so the order does not depend on which page arrived first.
			Collections.addAll(players, items);
			Collections.sort(players, new RankingComparator());
		}
		int pageNo = rankingModel.getCurrentPage();
		// A page number below the first recorded one goes to the front, any other to the end: with
		// [3, 4], page 2 gives [2, 3, 4] and page 5 gives [3, 4, 5].
		if (pageNumbers.size() > 0 && pageNo < pageNumbers.get(0)) {
			pageNumbers.add(0, pageNo);
		} else {
			pageNumbers.add(pageNo);
		}
		notifyPagesChanged();
		showCurrentPage();
	}

	@SuppressLint("InflateParams")
	private void createFooter() {
		footer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.rankings_footer, null);
		footerButtons = (TwoColumnsLayout) footer
				.findViewById(R.id.ranking_footer_buttons);
		LinearLayout pagesContainer = (LinearLayout) footer
				.findViewById(R.id.ranking_pages);
		for (int p = 0; p < pageIndicators.length; p++) {
			pageIndicators[p] = new ImageView(getActivity());
			pageIndicators[p].setImageResource(R.drawable.selector_ranking);
			pageIndicators[p].setClickable(false);
			pageIndicators[p].setFocusable(false);
			pageIndicators[p].setSelected(false);
			pageIndicators[p].setPadding(5, 0, 0, 0);
			pagesContainer.addView(pageIndicators[p]);
		}
		// The first indicator starts selected; updatePageIndicators moves the selection
		// afterwards.
		pageIndicators[0].setSelected(true);
		baseViewFooter.addView(footer);
	}

	@Override
	public final void previousPage() {
		if (pageIndex != 0) {
			shiftPage(-1);
		}
	}

	@Override
	public final void nextPage() {
		// Index getPageCount() is the last slot of pageAdapters and pageIndicators, so paging
		// stops there.
		if (pageIndex != getPageCount()) {
			shiftPage(1);
		}
	}

	private void shiftPage(int shift) {
		pageIndex += shift;
		showCurrentPage();
		updateSummary();
		updatePageIndicators();
	}

	private void updatePageIndicators() {
		for (ImageView view : pageIndicators) {
			view.setSelected(false);
		}
		// In right-to-left layouts the indicators are mirrored: with four indicators and pageIndex
		// 1, index 2 is selected.
		int viewToShow = LanguageUtils.rightToLeft ? pageIndicators.length - 1
				- pageIndex : pageIndex;
		pageIndicators[viewToShow].setSelected(true);
	}

	private void showCurrentPage() {
		rankingsList.setAdapter(pageAdapters[pageIndex]);
		final int targetPosition = prependPage ? scrollPosition + 1
				: scrollPosition;
		prependPage = false;
		rankingsList.setSelection(targetPosition);
	}

	protected final void setHeaderTexts(int thirdStringResId,
			int fourthStringResId) {
		thirdColumn.setText(getStringRes(thirdStringResId));
		fourthColumn.setText(getStringRes(fourthStringResId));
	}

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Both values feed onScrollStateChanged, which compares the last visible row with
		// totalItems.
		scrollPosition = firstVisibleItem;
		totalItems = totalItemCount;
	}

	protected final void showAllianceDialog(
			RankingAlliancesDialogEntity allianceDialogEntity, Bundle params) {
		// The controller is built for AllianceDialog and gets the hosting activity as its
		// callback, so the activity must implement Controller.ControllerCallback or the cast
		// fails.
		WeldaTecController controller = (WeldaTecController) ControllerFactory
				.createController(AllianceDialog.class);
		controller.setCallback((Controller.ControllerCallback) getActivity());
		ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
				AllianceDialog.class, allianceDialogEntity, controller, params,
				null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		int firstVisiblePosition = rankingsList.getFirstVisiblePosition();
		// Within three rows of the top, the page before the first recorded one is asked for if it
		// is above 0 and not already pending: with pageNumbers [3] page 2 is loaded, with [1]
		// nothing is. scrollPosition then moves 20 rows down.
		if (firstVisiblePosition <= 3) {
			int page = pageNumbers.get(0) - 1;
			if (page > 0 && page != requestedPage) {
				prependPage = false;
				loadPage(page);
				requestedPage = page;
				scrollPosition += 20;
			}
		} else {
			int lastVisiblePosition = rankingsList.getLastVisiblePosition();
			// Within three rows of the end, and while the model has not marked the last page, the
			// page after the last recorded one is asked for once.
			if (lastVisiblePosition >= totalItems - 3 && !lastPageReached) {
				int page = pageNumbers.get(pageNumbers.size() - 1) + 1;
				if (page != requestedPage) {
					prependPage = true;
					loadPage(page);
					requestedPage = page;
				}
			}
		}
	}

	/**
	 * A page answer (or an error instead of one) has arrived: the page last asked for may be
	 * asked for again on the next scroll.
	 */
	protected final void resetPages() {
		requestedPage = Integer.MIN_VALUE;
	}

	protected abstract List<Button> createButtons();

	protected abstract void loadPage(int page);

	protected abstract void clearViews();

	protected abstract void updateSettlementInfo();

	protected abstract void updateSummary();

	protected abstract int getPageCount();

	protected abstract void onFirstButtonClick();

	protected abstract void onThirdButtonClick();

	protected abstract void notifyPagesChanged();

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.ranking_main_view;
	}
	
	/**
	 * The row holding the user's own rank gets the light-theme text colour; every other row gets
	 * the default-background colour.
	 */
	protected final void highlightRank(TextView textView, int rank) {
		int customColor = rank == model.getMyRank() ? getResources().getColor(R.color.TextColorLightTheme) : getResources().getColor(R.color.TextColorInDefaultBackground);
		textView.setTextColor(customColor);
	}

}
