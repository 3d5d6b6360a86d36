package app.ranking;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.view.GestureDetectorCompat;

import app.map.holdings.HoldingsController;
import app.callbacks3.ScreenControllerBase;
import app.ui.ItemAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.StringFormatter;

/**
 * Base class for ranking views that require pagination and dynamic
 * (Infinite scroll) style loading of lists.
 * 
 * @param <E>
 *            A concrete class that extends RankingModel.
 * 
 * @param <C>
 *            A concrete class that extends ScreenControllerBase.
 * 
 * @see RankingModel
 */
public abstract class AbstractRankingView<E extends RankingModel, C extends ScreenControllerBase> extends AbstractView<E, C>
		implements PageSwipeListener, AbsListView.OnScrollListener, HoldingsController.HoldingsResultListener {

	/**
	 * The list view that shows the rankings.
	 */
	public ListView rankingsList;

	/**
	 * The index of the page currently shown.
	 */
	public int currentPage = 0;

	/**
	 * The selected position in the list view that we should highlight.
	 */
	public int selectedPosition = 0;

	/**
	 * Whether the last page is already reached.
	 */
	public boolean lastPageReached = false;

	/**
	 * The position in the list view that we should scroll to.
	 */
	public int pendingScrollPosition = -1;

	/**
	 * The start indices of the loaded pages, smallest first.
	 */
	public ArrayList pageStarts;

	/**
	 * Array of adapters for each page
	 * 
	 * Example: adapters[0] will contain the first page items etc.
	 */
	public ItemAdapter<?>[] adapters;

	/**
	 * Returns the index of the last page. The view has this many pages plus
	 * one.
	 */
	public abstract int getLastPageIndex();

	/**
	 * Helper which keeps track of the user's swiping and transforms it into
	 * left or right dragging
	 */
	public RankingSwipeGestureListener swipeDetector;

	/**
	 * Internal detector used for onTouchEvent
	 */
	public GestureDetectorCompat gestureDetector;

	/**
	 * The touch listener which disallows intercepting by parent views and
	 * forwards events to the gesture detector
	 */
	public View.OnTouchListener touchListener;

	public ImageView secondColumnIcon;
	public ImageView thirdColumnIcon;
	public ImageView fourthColumnIcon;

	public ViewGroup footerView;

	/**
	 * Stores the small images which show the current page out of total pages.
	 */
	public ImageView[] pageIndicators;

	/**
	 * Footer views
	 */
	public TwoColumnsLayout footerButtons;

	/**
	 * Prepares the layout when the content is refreshed.
	 */
	public abstract void prepareLayout();

	/**
	 * Should return a list of buttons to be used in the footer buttons
	 * 
	 * @return - a list with the footer buttons
	 */
	public abstract ArrayList createFooterButtons();

	/**
	 * Refreshes the ranking header with proper labels and/or filters.
	 */
	public abstract void refreshHeader();

	/**
	 * Called after a page is appended to the model.
	 */
	public abstract void notifyPageAdded();

	/**
	 * Requests the page with the given index; invoked when the user scrolls
	 * near either end of the list.
	 * 
	 * @param pageIndex
	 *            - The requested page index
	 */
	public abstract void requestPage(int pageIndex);

	/**
	 * All loaded items across pages, kept in ascending rank order by addPage.
	 */
	public final ArrayList<RankingModel.RankingItem> sortedItems = new ArrayList<RankingModel.RankingItem>();

	/**
	 * Item count from the latest onScroll, used as the threshold for loading at the bottom.
	 */
	public int totalItemCount = 0;

	/**
	 * Starts at MIN_VALUE so the first request is never mistaken for a repeat.
	 */
	public int lastRequestedPage = Integer.MIN_VALUE;

	/**
	 * Set when a page further down is requested. The next showCurrentPage uses it once and then
	 * clears it.
	 */
	public boolean loadingNext;

	public final RankingNavClickListener navButtonListener = new RankingNavClickListener(this);

	/**
	 * Sets the third and fourth column icons and attaches click listeners
	 * which display a tooltip of the given string id.
	 */
	public final void setupNavButtons(@StringRes final int thirdStr, @StringRes final int fourthStr,
			@DrawableRes final int thirdDrwbl, @DrawableRes final int fourthDrwbl) {
		thirdColumnIcon.setImageResource(thirdDrwbl);
		thirdColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupTip(v, getString(thirdStr));
			}
		});
		fourthColumnIcon.setImageResource(fourthDrwbl);
		fourthColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupTip(v, getString(fourthStr));
			}
		});
	}

	/**
	 * Appends a page: stores its items sorted by rank, records its start
	 * index and shows the current page again.
	 * 
	 * @param page
	 *            The new page
	 */
	public final void addPage(RankingModel page) {
		// Don't forget to update if this is the last page!
		lastPageReached = page.isLastPage();

		// Process new data
		RankingModel.RankingItem[] newItems = page.getItems();
		// A page without items still records its start index and refreshes the list.
		if (newItems != null) {
			Collections.addAll(sortedItems, newItems);
			// Keep the items sorted by rank
			Collections.sort(sortedItems, new RankComparator());
		}

		// Insert the page
		int startIndex = page.getStartIndex();
		// A start lower than the first stored one goes to the front, any other is appended.
		// pageStarts stays ascending only while pages arrive just before the first or after the
		// last.
		if (pageStarts.size() > 0 && startIndex < (Integer) pageStarts.get(0)) {
			pageStarts.add(0, startIndex);
		} else {
			pageStarts.add(startIndex);
		}

		notifyPageAdded();

		// Recreate the views
		showCurrentPage();
	}

	@Override
	public void onChildLayoutReady(View view) {
		// Register this view with the controller
		this.controller.rankingView = this;

		// Disables any overriders
		viewContainer.setOnTouchListener(null);

		// Initialize the pageIndicators array with the total number of pages
		pageIndicators = new ImageView[getLastPageIndex() + 1];

		// Initialize the gesture triggers and their listeners
		this.swipeDetector = new RankingSwipeGestureListener(getActivity());
		this.swipeDetector.pageListener = this;
		this.gestureDetector = new GestureDetectorCompat(getActivity(), this.swipeDetector);

		// Set the touch listener that forwards events to the gestureDetector
		this.touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parent views from taking the gesture, so horizontal flings reach the page
				// swipe detector.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return gestureDetector.onTouchEvent(event);
			}
		};

		// The list view that shows the ranked items
		rankingsList = (ListView) view.findViewById(R.id.rankings_list);

		rankingsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		setTouchDismissTarget(R.id.rankings_list);

		// Forwards left/right touch gestures to the GestureDetector
		rankingsList.setOnTouchListener(touchListener);

		// Listens for scrollChange events
		rankingsList.setOnScrollListener(this);

		// We prevent the list from being clickable (otherwise, the fling
		// gesture doesn't work)
		rankingsList.setClickable(false);
		// Add logic to the buttons

		ImageView firstColumnIcon = (ImageView) view.findViewById(R.id.ranking_first_column);
		firstColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupTip(v, getString(R.string.profile_military_rank));
			}
		});

		secondColumnIcon = (ImageView) view.findViewById(R.id.ranking_second_column);
		secondColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupTip(v, getString(R.string.ui_label_name));
			}
		});

		thirdColumnIcon = (ImageView) view.findViewById(R.id.ranking_third_column);
		fourthColumnIcon = (ImageView) view.findViewById(R.id.ranking_fourth_column);

		// Initialize the page starts array if it's empty
		if (pageStarts == null) {
			// Created only when missing, so loaded page starts survive initViews being called
			// again.
			pageStarts = new ArrayList();
		}

		// Initialize the adapter array if it's empty
		if (adapters == null) {
			// showCurrentPage reads adapters[currentPage], so an entry must be set before its page
			// is shown.
			adapters = new ItemAdapter[getLastPageIndex() + 1];
		}

		// Create the footerView which contains the footer buttons and the page
		// indicators
		LayoutInflater li = LayoutInflater.from(getActivity());
		footerView = (ViewGroup) li.inflate(R.layout.rankings_footer, null);
		footerButtons = (TwoColumnsLayout) footerView.findViewById(R.id.ranking_footer_buttons);
		// Show the small imageviews which indicate the current and total number
		// of pages
		ViewGroup pagesLayout = (LinearLayout) footerView.findViewById(R.id.ranking_pages);
		for (int i = 0; i < pageIndicators.length; i++) {
			pageIndicators[i] = new ImageView(getActivity());
			pageIndicators[i].setImageResource(R.drawable.selector_ranking);
			pageIndicators[i].setClickable(false);
			pageIndicators[i].setFocusable(false);
			pageIndicators[i].setSelected(false);
			pageIndicators[i].setPadding(5, 0, 0, 0);
			pagesLayout.addView(pageIndicators[i]);
		}
		// The first indicator starts selected. updatePageIndicators later mirrors it in
		// right-to-left mode.
		pageIndicators[0].setSelected(true);
		baseViewFooter.addView(footerView);
	}

	@Override
	public final int getViewId() {
		return R.layout.ranking_main_view;
	}

	/**
	 * This method updates the indicator that displays the current page
	 */
	public final void updatePageIndicators() {
		// CLear the previously selected indicator
		for (ImageView pageIndicator : pageIndicators) {
			pageIndicator.setSelected(false);
		}
		// Set the selected flag to true for the current indiccator
		int currPageIndex = StringFormatter.isRtl ? pageIndicators.length - 1 - currentPage : currentPage;
		pageIndicators[currPageIndex].setSelected(true);
	}

	/**
	 * Update view according to the new model
	 * 
	 */
	@Override
	public final void onRefreshUi() {
		showFooter();
		prepareLayout();

		// Update the footer buttons with desired actions
		footerButtons.setViews(createFooterButtons());
		updatePageIndicators();

		// Clear the current pageStarts (this is the new page!)
		if (pageStarts != null) {
			// The refreshed model replaces every earlier page, so starts and items are cleared
			// before addPage adds it back.
			pageStarts.clear();
		}

		selectedPosition = 0;

		sortedItems.clear();
		lastRequestedPage = Integer.MIN_VALUE;

		// Now attempt to insert the current data into the adapters
		addPage(model);

		refreshHeader();

		// Select a row if necessary
		if (model.hasSelection()) {
			int siteId = model.getSelectedId();
			for (int i = 0; i < sortedItems.size(); i++) {
				// Selects the row whose rank equals the selected id. If no row matches, the
				// selection stays at 0.
				if (sortedItems.get(i).getRank() == siteId) {
					selectedPosition = i;
					break;
				}
			}
			rankingsList.setSelection(selectedPosition);
		}

		// Center the pending scroll position once the list is laid out
		rankingsList.getViewTreeObserver().addOnGlobalLayoutListener(new RankingScrollToSelectionListener(this));
	}

	/**
	 * Forces the changing to the current page
	 * 
	 */
	public final void showCurrentPage() {
		rankingsList.setAdapter(adapters[currentPage]);
		int toHighlight = selectedPosition;
		// After a page is loaded further down, the highlight moves one row further, and only on
		// the first show.
		if (loadingNext) {
			toHighlight += 1;
		}
		loadingNext = false;
		rankingsList.setSelection(toHighlight);
	}

	/**
	 * Colors the text view with 'focused' or 'not focused' colors depending on
	 * its own id vs the selected column id. For example, if the text view's id
	 * is 5 and the selected id is 5 then the view would be colored with the
	 * focused color.
	 */
	public final void colorSortColumn(TextView label, int id) {
		int focusColor = getResources().getColor(R.color.TextColorLightTheme);
		int neutralColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		int selectedId = model.getSelectedId();
		// The column is highlighted when its id equals the model's selected id.
		label.setTextColor(id == selectedId ? focusColor : neutralColor);
	}

	public abstract void onFirstHeaderButtonClicked();

	public abstract void onSecondHeaderButtonClicked();

	public abstract void onThirdHeaderButtonClicked();

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Keeping the first visible row here lets showCurrentPage restore the scroll position.
		this.selectedPosition = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// The top check runs only for rows 1 to 3, so row 0 itself does not trigger it. The
		// requested value is the first start minus one, for example 41 gives 40. Values of 0 or
		// below, and repeats of the last request, are skipped.
		int firstVisibleRow = this.rankingsList.getFirstVisiblePosition();
		// First check if we're at the top of the list and if the top page is
		// not already loaded

		if (firstVisibleRow != 0 && firstVisibleRow <= 3) {
			int nextPage = (Integer) this.pageStarts.get(0);
			nextPage -= 1;
			// Only request the page if it was not already requested
			if (nextPage > 0 && nextPage != this.lastRequestedPage) {
				loadingNext = false;
				this.requestPage(nextPage);
				this.lastRequestedPage = nextPage;
				// The saved position moves 20 rows down when a page is requested above.
				selectedPosition += 20;
			}
		} else {
			// Still not there, then check if we're at the end, but only if we
			// haven't already reached the end page
			if (this.rankingsList.getLastVisiblePosition() >= totalItemCount - 3 && !lastPageReached) {
				// Only request the page if it was not already requested
				int nextPage = ((Integer) androidx.browser.browseractions.StringsAndLists.elementFromEnd(1, this.pageStarts)) + 1;
				// Near the bottom, meaning the last visible row is at or past totalItemCount - 3
				// (from row 47 of 50), a page is requested unless the last page was reached or
				// this value was just requested.
				if (nextPage != this.lastRequestedPage) {
					loadingNext = true;
					this.requestPage(nextPage);
					this.lastRequestedPage = nextPage;
				}
			}
		}
	}

	public final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final boolean isExtendedMode() {
		return false;
	}

	/**
	 * Goes to the next page
	 */
	@Override
	public final void onNextPage() {
		// Don't go over the limit
		if (currentPage == getLastPageIndex()) {
			// currentPage stays within 0 to getLastPageIndex(), the bounds of the adapters and
			// pageIndicators arrays.
			return;
		}

		// Go to the next page
		currentPage++;
		// The page is shown before refreshHeader and updatePageIndicators, which both read
		// currentPage.

		// Show the new table, without releasing anything
		showCurrentPage();

		// Redraw the header
		refreshHeader();

		// Update the page indicators which show the current and total number of
		// pages
		updatePageIndicators();
	}

	/**
	 * Goes to the previous page
	 */
	@Override
	public final void onPreviousPage() {
		// Don't go over the limit
		if (currentPage == 0) {
			return;
		}

		// Return to the previous page
		currentPage--;

		// Show the new table, without releasing anything
		showCurrentPage();

		// Redraw the header
		refreshHeader();

		// Update the page indicators which show the current and total number of
		// pages
		updatePageIndicators();
	}
}
