/*
 * Base for paged ranking lists that merges pages of ranking items into one sorted list and
 * requests more pages as the user scrolls near either end. onChildLayoutReady builds the list, a
 * fling gesture detector, one page indicator per page index and the footer. onRefreshUi clears all
 * loaded state, adds the model's page and scrolls to the user's own rank. Later pages arrive
 * through addPageData, which merges items and records page numbers in pageStarts. Subclasses
 * supply the page count, page loading, header, footer buttons and adapters, while previousPage and
 * nextPage switch between adapters[currentPage].
 */
package ranking;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.view.GestureDetectorCompat;

import app.ranking.callbacks.RankingHandlerBase;
import app.ui.adapter.GenericArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;

import app.map.holdings.HoldingsController;

import app.services.CollectionUtils;

public abstract class RankingBaseFragment<E extends RankingModel, C extends RankingHandlerBase>
		extends AbstractView<E, C> implements PageNavigator,
		AbsListView.OnScrollListener, HoldingsController.HoldingsResultListener {
	/**
	 * Ranges over 0..getPageCount() inclusive, which is why adapters and pageIndicators are sized
	 * getPageCount() + 1.
	 */
	public int currentPage = 0;
	public int firstVisibleItem = 0;

	public FlingGestureListener gestureListener;
	public GestureDetectorCompat gestureDetector;
	public View.OnTouchListener touchListener;

	public ListView rankingsList;
	public ImageView secondColumnIcon;
	public ImageView thirdColumnIcon, fourthColumnIcon;

	public ViewGroup footerContainer;
	public TwoColumnsLayout footerButtons;
	public ImageView[] pageIndicators;

	public GenericArrayAdapter<?>[] adapters;

	/**
	 * Page numbers already merged; addPageData keeps the earliest at index 0, which
	 * onScrollStateChanged uses to pick the page before it.
	 */
	public ArrayList<Integer> pageStarts;
	public boolean loadingBackward;
	public boolean isLastPage = false;

	/**
	 * -1 means no selection; RankingLayoutListener only centres a row when this is above -1.
	 */
	public int selectedPosition = -1;

	public final ArrayList<RankingModel.RankingItem> sortedEntries = new ArrayList<>();

	public final NavigationListener navListener = new NavigationListener();

	public int totalItemCount = 0;
	/**
	 * Starts at Integer.MIN_VALUE so the first scroll-triggered request never matches it; later it
	 * stops repeated scroll events from requesting the same page twice.
	 */
	public int lastRequestedPage = Integer.MIN_VALUE;

	@Override
	public void onChildLayoutReady(View view) {
		controller.updateListener = this;
		viewContainer.setOnTouchListener(null);

		pageIndicators = new ImageView[getPageCount() + 1];

		gestureListener = new FlingGestureListener(getActivity());
		gestureListener.targetView = this;
		gestureDetector = new GestureDetectorCompat(getActivity(),
				gestureListener);

		touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stopping the parent from intercepting keeps the whole gesture on the list so the
				// detector can see flings; events the detector does not consume are left to the
				// list's own scrolling.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return gestureDetector.onTouchEvent(event);
			}
		};
		rankingsList = (ListView) view.findViewById(R.id.rankings_list);
		rankingsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		setupScrollable(R.id.rankings_list);
		rankingsList.setOnTouchListener(touchListener);
		rankingsList.setOnScrollListener(this);
		rankingsList.setClickable(false);

		ImageView rankIcon = (ImageView) view.findViewById(R.id.ranking_first_column);
		rankIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToastPopup(view,
						getString(R.string.profile_military_rank));
			}
		});

		secondColumnIcon = (ImageView) view.findViewById(R.id.ranking_second_column);
		secondColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToastPopup(view, getString(R.string.ui_label_name));
			}
		});

		thirdColumnIcon = (ImageView) view.findViewById(R.id.ranking_third_column);
		fourthColumnIcon = (ImageView) view.findViewById(R.id.ranking_fourth_column);

		// Both are created only when null, so pages and adapters survive a repeated layout call.
		if (pageStarts == null) {
			pageStarts = new ArrayList<>();
		}
		if (adapters == null) {
			adapters = new GenericArrayAdapter[getPageCount() + 1];
		}
		footerContainer = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
				R.layout.rankings_footer, null);
		footerButtons = (TwoColumnsLayout) footerContainer
				.findViewById(R.id.ranking_footer_buttons);
		LinearLayout pagesContainer = (LinearLayout) footerContainer
				.findViewById(R.id.ranking_pages);
		for (int i = 0; i < pageIndicators.length; i++) {
			pageIndicators[i] = new ImageView(getActivity());
			pageIndicators[i].setImageResource(R.drawable.selector_ranking);
			pageIndicators[i].setClickable(false);
			pageIndicators[i].setFocusable(false);
			pageIndicators[i].setSelected(false);
			pageIndicators[i].setPadding(5, 0, 0, 0);
			pagesContainer.addView(pageIndicators[i]);
		}
		pageIndicators[0].setSelected(true);
		baseViewFooter.addView(footerContainer);
	}

	@Override
	public final void onRefreshUi() {
		// The clearing must come before addPageData, otherwise the refreshed model's items would
		// be added on top of entries already loaded.
		showFooter();
		resetState();
		footerButtons.setViews(createFooterButtons());
		updatePageIndicators();
		if (pageStarts != null) {
			pageStarts.clear();
		}
		firstVisibleItem = 0;
		sortedEntries.clear();
		lastRequestedPage = Integer.MIN_VALUE;
		addPageData(model);
		updateHeader();
		if (model.isMyRankAvailable()) {
			// Finds the list index of the user's rank: if rank 42 sorts to index 12, the list is
			// set to row 12; if it is absent the selection stays at 0.
			int selectedItem = model.getMyRank();
			int i = 0;
			for (RankingModel.RankingItem item : sortedEntries) {
				if (item.getRank() == selectedItem) {
					firstVisibleItem = i;
					break;
				}
				i++;
			}
			rankingsList.setSelection(firstVisibleItem);
		}
		ViewTreeObserver vto = rankingsList.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new RankingLayoutListener(this));
	}

	public final void styleColumnHeader(TextView tv, int pos) {
		// Uses the light-theme colour only when pos equals the user's own rank.
		tv.setTextColor(pos == model.getMyRank() ? getResources().getColor(
				R.color.TextColorLightTheme) : getResources().getColor(
				R.color.TextColorInDefaultBackground));
	}

	public final void showCurrentPage() {
		rankingsList.setAdapter(adapters[currentPage]);

		// A pending loadingBackward flag moves the selection one row further (firstVisibleItem 5
		// gives row 6) and is cleared, so it affects only this call.
		int index = loadingBackward ? firstVisibleItem + 1 : firstVisibleItem;
		loadingBackward = false;
		rankingsList.setSelection(index);
	}

	@Override
	public final void previousPage() {
		if (currentPage == 0) {
			return;
		}
		currentPage--;

		showCurrentPage();
		updateHeader();
		updatePageIndicators();
	}

	@Override
	public final void nextPage() {
		if (currentPage == getPageCount()) {
			return;
		}
		currentPage++;

		showCurrentPage();
		updateHeader();
		updatePageIndicators();
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.ranking_main_view;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		RankingBaseFragment.this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		int firstVisibleItemPosition = rankingsList.getFirstVisiblePosition();
		// Positions 1 to 3 request the page before the earliest loaded one, for example pageStarts
		// [4, 5] requests page 3. The first > 0 check means page 0 is never requested here.
		// firstVisibleItem is moved 20 rows ahead when the request is made.
		if (firstVisibleItemPosition != 0 && firstVisibleItemPosition <= 3) {
			int first = pageStarts.get(0) - 1;
			if (first > 0 && first != lastRequestedPage) {
				loadingBackward = false;
				loadPage(first);
				lastRequestedPage = first;
				firstVisibleItem += 20;
			}
		} else if (((rankingsList.getLastVisiblePosition()) >= (totalItemCount - 3))
				&& !isLastPage) {
			// Near the end of the list (last visible row within 3 of totalItemCount) and not on
			// the last page, this requests the page after the entry CollectionUtils.getFromEnd(1,
			// pageStarts) returns.
			int lastIndex = (Integer) CollectionUtils.getFromEnd(1, pageStarts) + 1;
			if (lastIndex != lastRequestedPage) {
				loadingBackward = true;
				loadPage(lastIndex);
				lastRequestedPage = lastIndex;
			}
		}
	}

	public final void setColumnIcons(@StringRes final int thirdLabel, @StringRes final int fourthLabel,
			@DrawableRes int thirdSrc, @DrawableRes int fourthSrc) {
		thirdColumnIcon.setImageResource(thirdSrc);
		thirdColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToastPopup(view, getString(thirdLabel));
			}
		});

		fourthColumnIcon.setImageResource(fourthSrc);
		fourthColumnIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToastPopup(view, getString(fourthLabel));
			}
		});
	}

	public final void addPageData(RankingModel model) {
		// Each added page overwrites isLastPage, so the most recently added page decides whether
		// forward loading continues.
		isLastPage = model.isLastPage();
		RankingModel.RankingItem[] items = model.getItems();
		if (items != null) {
			Collections.addAll(sortedEntries, items);
			// The whole merged list is re-sorted after every page, so entries from pages added out
			// of order still end up in comparator order.
			Collections.sort(sortedEntries, new RankingComparator());
		}
		int page = model.getCurrentPage();
		// An earlier page goes to the front and anything else to the end: with [5], page 4 gives
		// [4, 5] and page 6 gives [5, 6].
		if (pageStarts.size() > 0 && page < pageStarts.get(0)) {
			pageStarts.add(0, page);
		} else {
			pageStarts.add(page);
		}
		onPageDataAdded();
		// Shows whatever onPageDataAdded left in adapters[currentPage], so subclasses must fill
		// that slot there.
		showCurrentPage();
	}

	public abstract ArrayList<View> createFooterButtons();

	public abstract int getPageCount();

	public abstract void loadPage(int page);

	public abstract void onPageDataAdded();

	public abstract void updateHeader();

	public abstract void resetState();

	public abstract void onFirstFooterAction();

	public abstract void onSecondFooterAction();

	public abstract void onThirdFooterAction();

	public final void updatePageIndicators() {
		for (ImageView view : pageIndicators) {
			view.setSelected(false);
		}

		// In right-to-left layouts the indicator order is mirrored: with 4 indicators and
		// currentPage 1, index 2 is selected.
		int actualIndex = LocaleManager.isRtl ? (pageIndicators.length - 1 - currentPage)
				: currentPage;

		pageIndicators[actualIndex].setSelected(true);
	}

	@Override
	public final boolean showsTopBar() {
		return false;
	}

	/** Dispatches footer button clicks by button id. */
	public final class NavigationListener extends SafeClickListener {

		@Override
		public final void onSafeClick(View v) {
			switch (v.getId()) {
				// Footer buttons must carry ids 0, 1 or 2 to trigger an action; any other id is
				// ignored.
				case 0: onFirstFooterAction(); break;
				case 1: onSecondFooterAction(); break;
				case 2: onThirdFooterAction(); break;
				default:
			}
		}
	}
}
