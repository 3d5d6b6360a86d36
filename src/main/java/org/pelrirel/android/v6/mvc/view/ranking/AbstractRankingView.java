/*
 * Base for ranking screens that show a sorted, paged list of ranking items in one ListView and
 * switch between several column views by horizontal swipe. Subclasses supply the adapters for each
 * view, the header text, the footer buttons and page loading. This class merges each loaded page
 * into items, tracks the sorted set of loaded server pages, and asks for the neighbouring page
 * when the list comes to rest at either end. The footer holds page-indicator dots, mirrored in
 * RTL, above subclass buttons whose ids TOP, MY_RANK and SEARCH are routed by listener to the
 * matching load method.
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

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * View is used in ranking fragment to show the results in different subviews.
 */
public abstract class AbstractRankingView<E extends RankingModel, C extends RankingAbstractController>
		extends TabView<E, C> implements PageSwipeCallback, AbsListView.OnScrollListener,
		GlobalMapController.OnUpdateReceivedListener {
	/**
	 * TOP, MY_RANK and SEARCH are the view ids listener matches, so subclass buttons must use
	 * them; TOP shares the value 0 with FIRST_VIEW.
	 */
	protected static final int TOP = 0;

	protected final static int FIRST_VIEW = 0;
	protected final static int SECOND_VIEW = 1;
	/**
	 * View indexes are used into both adapters and pages; the last valid index is getLastView().
	 */
	protected final static int THIRTH_VIEW = 2;
	// page containers as they can be only 2-3
	protected int currentView = FIRST_VIEW;

	// adapters shown, for each view
	protected ViewProviderAdapter<?>[] adapters;
	protected TextView secondColumn;
	private TextView thirdColumn;
	private TextView fourthColumn;
	protected ListView list;
	private TwoColumnsLayout buttonContainer;
	// first, last loaded pages
	protected List<Integer> loadedPages;
	// current position of the list, used for reloadig the lists above
	protected int currentPosition = 0;
	private int totalItems = 0;
	// points to the images on the footer to show the position of current view
	private ImageView[] pages;
	// gesture detector to allow moving between views
	private PageSwipeListener customDetector;
	private GestureDetectorCompat gestureDetector;
	private View.OnTouchListener gestureListener;
	protected boolean isLastPage = false;
	/**
	 * After the page above is requested, currentPosition is shifted by this amount. For example,
	 * position 0 becomes 20, which keeps the same item in view once 20 earlier items sit before
	 * it.
	 */
	private static final int ITEMS_PER_PAGE = 20;
	protected static final int MY_RANK = 1;
	protected static final int SEARCH = 2;
	// tells where to scroll to when the view is created
	protected int positionToGo = -1;

	protected List<RankingModel.RankingItem> items = new ArrayList<RankingModel.RankingItem>();
	private ViewGroup rankingFooter;

	/**
	 * Unmatched ids are ignored.
	 */
	protected AbstractView<E, C>.AbstractOnClickListener listener = new AbstractView<E, C>.AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			switch (v.getId()) {
			case TOP:
				loadTop();
				break;
			case MY_RANK:
				loadMyRank();
				break;
			case SEARCH:
				loadSearch();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * pages is sized before createFooter, which fills it. loadedPages and adapters are reused if
	 * they already exist.
	 */
	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// set update received listener to get updates on buttons there.
		((RankingAbstractController) controller)
				.setUpdateReceivedListener(this);
		// clear the default gesture, we have our own.
		viewContainer.setOnTouchListener(null);
		// pages as views + ranks
		pages = new ImageView[getLastView() + 1];

		customDetector = new PageSwipeListener(getActivity());
		customDetector.callback = this;
		gestureDetector = new GestureDetectorCompat(getActivity(),
				customDetector);
		// initialise touch listener
		gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops parents from intercepting the touch stream so horizontal swipes reach the
				// gesture detector. Its result decides whether the event is consumed.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return gestureDetector.onTouchEvent(event);
			}
		};
		list = (ListView) view.findViewById(R.id.rankings_list);
		// enable scrolling on this list
		setupScrollable(R.id.rankings_list);
		list.setOnTouchListener(gestureListener);
		list.setOnScrollListener(this);
		// stop clicks on this list
		list.setClickable(false);

		secondColumn = (TextView) view.findViewById(R.id.ranking_second_column);
		thirdColumn = (TextView) view.findViewById(R.id.ranking_third_column);
		fourthColumn = (TextView) view.findViewById(R.id.ranking_fourth_column);
		// initialise the page container
		if (loadedPages == null) {
			loadedPages = new ArrayList<Integer>();
		}
		if (adapters == null) {
			adapters = new ViewProviderAdapter<?>[getLastView() + 1];
		}
		createFooter();
	}

	/**
	 * An alliance id of 0 is treated as unset.
	 */
	protected boolean isAllianceIdSet() {
		return PelriRelV6App.getAllianceId() != 0;
	}

	/**
	 * Clears the loaded pages, position and items, then rebuilds the list from the model, so the
	 * model's page becomes the only loaded one.
	 */
	@Override
	public void onRefreshUi() {
		setUserAndAllianceId();
		updateFooterButtons();
		if (loadedPages != null) {
			loadedPages.clear();
		}
		currentPosition = 0;
		items.clear();
		updateList((RankingModel) model);
		updateHeader();
		showMyPossstion();
		scrollToPosition();
	}

	/**
	 * Waits for a layout pass so row heights are known, then centres row positionToGo: a list 800
	 * px tall with a 100 px row puts the row's top at 400 - 50 = 350. It acts only if that row is
	 * currently laid out; the listener removes itself after the first pass using the
	 * API-appropriate method.
	 */
	private void scrollToPosition() {
		list.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						if (positionToGo > -1 && list != null
								&& list.getChildAt(positionToGo - list.getFirstVisiblePosition()) != null) {
							int h1 = list.getHeight();
							int h2 = list.getChildAt(positionToGo - list.getFirstVisiblePosition()).getHeight();
							list.setSelectionFromTop(positionToGo, ((h1 / 2) - (h2 / 2)));
						}

						if (VersionUtil.hasJellyBean())
							list.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
						else
							list.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
					}
				});
	}

	/**
	 * The order matters: merge the items, record the page, rebuild the adapters, then attach the
	 * current view's adapter at currentPosition.
	 */
	protected void updateList(RankingModel entity) {
		isLastPage = entity.isLastPage();
		RankingModel.RankingItem[] players = entity.getItems();

		addNewItemsAndSort(players);

		int currentPage = entity.getCurrentPage();
		updateLoadedPages(currentPage);
		createNewAdapters();
		changeView();
	}

	/**
	 * Uses the index of the first item whose rank equals the user's rank; if none matches,
	 * currentPosition keeps its value, which is 0 right after a refresh.
	 */
	protected void showMyPossstion() {
		if (((RankingModel) model).isMyRankAvailable()) {
			int userRank = ((RankingModel) model).getMyRank();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getRank() == userRank) {
					currentPosition = i;
					break;
				}
			}
			list.setSelection(currentPosition);
		}

	}

	protected void addNewItemsAndSort(RankingModel.RankingItem[] newItems) {
		// New items are appended and the whole list re-sorted with RankingComparator. Duplicates are
		// kept.
		Collections.addAll(items, newItems);
		Collections.sort(items, new RankingComparator<RankingModel.RankingItem>());
	}

	protected abstract void createNewAdapters();

	/**
	 * Adds one indicator dot per view, marks the first one, then puts the inflated footer into the
	 * shared footer.
	 */
	private void createFooter() {
		rankingFooter = (ViewGroup) LayoutInflater.from(getActivity())
				.inflate(R.layout.rankings_footer, null);
		buttonContainer = (TwoColumnsLayout) rankingFooter
				.findViewById(R.id.ranking_footer_buttons);
		LinearLayout pagesContainer = (LinearLayout) rankingFooter
				.findViewById(R.id.ranking_pages);
		for (int i = 0; i < pages.length; i++) {
			createPagePoint(pagesContainer, i);
		}
		pages[FIRST_VIEW].setSelected(true);
		// add footer to the common footer
		baseViewFooter.addView(rankingFooter);
		showFooter();
	}

	private void createPagePoint(LinearLayout pagesContainer, int pageNum) {
		pages[pageNum] = new ImageView(getActivity());
		pages[pageNum].setImageResource(R.drawable.selector_ranking);
		pages[pageNum].setClickable(false);
		pages[pageNum].setFocusable(false);
		pages[pageNum].setSelected(false);
		pages[pageNum].setPadding(5, 0, 0, 0);
		pagesContainer.addView(pages[pageNum]);
	}

	/**
	 * The base swipe is disabled because this view runs its own gesture detector on the list.
	 */
	@Override
	public boolean isSwipable() {
		return false;
	}

	private void updateFooterButtons() {
		buttonContainer.setViews(getButtonsList());
		updateSlectedPage();
	}

	/**
	 * Kept sorted so index 0 holds the lowest loaded page and the last index the highest, which
	 * onScrollStateChanged relies on.
	 */
	protected void updateLoadedPages(int newPage) {
		loadedPages.add(newPage);
		Collections.sort(loadedPages);
	}

	/**
	 * previousPage goes back a view, nextPage goes forward. Both stop at the first and last view.
	 */
	@Override
	public void previousPage() {
		if (currentView != FIRST_VIEW) {
			onSwipe(-1);
		}
	}

	@Override
	public void nextPage() {
		if (currentView != getLastView()) {
			onSwipe(1);
		}
	}

	/**
	 * The direction is -1 or 1. Bounds are checked by previousPage and nextPage before this is
	 * called.
	 */
	private void onSwipe(int direction) {
		currentView += direction;
		changeView();
		updateHeader();
		updateSlectedPage();
	}

	/**
	 * In RTL the dots are mirrored: with 3 views and currentView 0, dot 2 is marked.
	 */
	private void updateSlectedPage() {
		for (ImageView currentPage : pages) {
			currentPage.setSelected(false);
		}
		int viewToShow;
		if (CustomLocaleUtil.isRTL()) {
			viewToShow = pages.length - 1 - currentView;
		} else {
			viewToShow = currentView;
		}
		pages[viewToShow].setSelected(true);
	}

	/**
	 * Reapplies currentPosition so the scroll position carries across views.
	 */
	protected void changeView() {
		list.setAdapter(adapters[currentView]);
		list.setSelection(currentPosition);
	}

	protected void updateText(int text3, int text4) {
		thirdColumn.setText(getStringRes(text3));
		fourthColumn.setText(getStringRes(text4));
	}

	/**
	 * Cached for onScrollStateChanged, which decides loading once scrolling stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		currentPosition = firstVisibleItem;
		totalItems = totalItemCount;
	}

	protected abstract void loadMyRank();

	protected abstract void loadTop();

	protected abstract void loadSearch();

	protected abstract void setUserAndAllianceId();

	protected abstract void updateHeader();

	protected abstract List<Button> getButtonsList();

	protected abstract int getLastView();

	protected abstract void loadPage(int page);

	/**
	 * The dialog's controller comes from ControllerFactory and reports back to the hosting
	 * activity, which the cast requires to implement IOControllerCallback. The dialog is shown
	 * under the tag "playerDialog".
	 */
	protected void createAllianceDialog(RankingAlliancesDialogEntity update,
			Bundle param) {
		RankingAllianceDialogController dialogController = (RankingAllianceDialogController) ControllerFactory
				.createController(RankingAllianceDialog.class);
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param,
				null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public int getViewId() {
		return R.layout.ranking_main_view;
	}

	/**
	 * At rest at the top, it loads the page below the lowest loaded one if that number is above 0:
	 * lowest 3 loads 2, and lowest 1 loads nothing. At rest with the last item visible and more
	 * pages on the server, it loads the page after the highest loaded, so loaded [2, 3] asks for
	 * 4.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (currentPosition == 0) {
				int min = loadedPages.get(0) - 1;
				if (min > 0) {
					loadPage(min);
					currentPosition += ITEMS_PER_PAGE;
				}
			} else {
				int lastVisiblePosition = list.getLastVisiblePosition();
				if (lastVisiblePosition >= totalItems - 1 && !isLastPage) {
					int lastLoadedPage = loadedPages.get(loadedPages.size() - 1);
					loadPage(lastLoadedPage + 1);
				}
			}
		}
	}
}
