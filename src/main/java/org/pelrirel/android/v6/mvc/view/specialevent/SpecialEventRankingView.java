/*
 * Shows a paged special event ranking: a header with the current player's name, points and rank,
 * above a list of users that grows as the user scrolls to its end. onRefreshUi fills the header
 * and the first users from the model. Later pages arrive through onViewResult, which appends them
 * to allUsers and gives the adapter the whole accumulated array. Tapping a name asks the
 * controller for that player's profile, which also returns through onViewResult and opens a
 * PlayerDialog. Subclasses supply the header label text.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.events.SpecialEventRankingController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.UserItem;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity.UserRankInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.SafeIntParser;
import org.pelrirel.android.v6.util.ViewChildUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class SpecialEventRankingView extends
		TabFragment<SpecialEventEntity, SpecialEventRankingController> implements
		AbsListView.OnScrollListener, MapController.ViewResultListener {

	private ListView rankingList;
	private TextView emptyView;
	/**
	 * totalItems holds the item count from the last onScroll call. currentPage counts the pages
	 * requested so far and starts at 0.
	 */
	private int totalItems;
	private int currentPage;
	private UserItemAdapter adapter;
	private List<Serializable> allUsers;
	private TextView playerNameView;
	protected TextView hitsView;
	private TextView rankView;
	private TextView candiesView;
	private View.OnClickListener userClickListener;

	@Override
	public final int getViewId() {
		return R.layout.special_event_ranking_view;
	}
	
	public final boolean hasDefaultBehavior() {
		return false;
	}

	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		playerNameView = (TextView) rootView
				.findViewById(R.id.upper_header_player_name);
		hitsView = (TextView) rootView.findViewById(R.id.upper_header_hits);
		rankView = (TextView) rootView.findViewById(R.id.upper_header_rank);
		candiesView = (TextView) rootView.findViewById(R.id.header_candies);
		candiesView.setText(getHeaderText());
		rankingList = (ListView) rootView
				.findViewById(R.id.special_event_rankings_list);
		rankingList.setOnScrollListener(this);
		adapter = new UserItemAdapter(getActivity());
		rankingList.setAdapter(adapter);
		emptyView = (TextView) rootView.findViewById(android.R.id.empty);
		rankingList.setEmptyView(emptyView);
		// allUsers is created here, so onRefreshUi and onViewResult rely on this method having run
		// first.
		allUsers = new ArrayList<Serializable>();
		rankingList.setDivider(null);
		rankingList.setDividerHeight(0);
		controller.setUpdateListener(this);
	}

	protected abstract String getHeaderText();
	
	@Override
	public final void onRefreshUi() {
		UserRankInfo userRankInfo = model.userRankInfo;
		if (userRankInfo != null) {
			String nick = userRankInfo.getUserName();
			playerNameView.setText(nick);
			String hits = userRankInfo.getPoints();
			// Points or rank values that SafeIntParser can't turn into an int are shown as "-".
			if (SafeIntParser.parseIntOrNull(hits) != null) {
				hitsView.setText(hits);
			} else {
				hitsView.setText("-");
			}
			String rank = userRankInfo.getRank();
			if (SafeIntParser.parseIntOrNull(rank) != null) {
				rankView.setText(rank);
			} else {
				rankView.setText("-");
			}
		}
		
		UserItem[] users = model.userItems;
		if (users != null) {
			adapter.setItems(users);
			// The first users are also stored in allUsers, so later pages from onViewResult are
			// appended after them.
			Collections.addAll(allUsers, users);
		}
	}

	private final class UserItemAdapter extends ViewStateAdapter {

		public UserItemAdapter(Context context) {
			super(context);
		}

		@Override
		public final int getLayoutResId(int rowType) {
			return R.layout.special_event_ranking_item;
		}

		@Override
		public final void bindView(View view, Object item, int position,
				int rowType, ViewGroup parent) {
			// The click listener captures this row's user. getUserId must parse as an int, or the
			// click throws NumberFormatException.
			final UserItem user = (UserItem) item;
			TextView infoView = (TextView) ViewChildUtils.findChildView(view,
					R.id.ranking_rank);
			infoView.setText(user.getRank());
			
			userClickListener = new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					String userId = user.getUserId();
					controller.loadEvlaViaPlayer(Integer.parseInt(userId));
				}
			};
			
			TextView nameView = (TextView) ViewChildUtils.findChildView(view,
					R.id.ranking_name);
			nameView.setText(user.userName);
			
			ViewUtils.setClickableStyle(SpecialEventRankingView.this.getActivity(), nameView, userClickListener, true);
			
			String valuePoints = user.getPoints();
			TextView rating = (TextView) ViewChildUtils.findChildView(view,
					R.id.ranking_hits);
			rating.setText(NumberFormatter.formatString(valuePoints));

			String currentPlayerId = user.getUserId();
			UserRankInfo currentUser = model.userRankInfo;
			// A color of 0 is fully transparent, so every other row gets no highlight, and a
			// recycled row loses an earlier one. The match compares the row's id with the string
			// form of the current user's id.
			int backgroundColor = 0;
			// Highlights the row of the current player
			if (currentUser != null
					&& currentPlayerId.equals(String
							.valueOf(currentUser.getUserId())))
				backgroundColor = SpecialEventRankingView.this.getResources().getColor(
						R.color.TextColorDarkGrayTransparent);

			LinearLayout layout = (LinearLayout) ViewChildUtils
					.findChildView(view, R.id.ranking_layout);
			layout.setBackgroundColor(backgroundColor);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle ipcData) {
		showHeader2();
		if (result instanceof SpecialEventEntity) {
			// Each page result updates hasNext, which onScrollStateChanged checks before
			// requesting another page.
			model.hasNext = ((SpecialEventEntity) result).hasNext;
			UserItem[] items = ((SpecialEventEntity) result).userItems;
			if (items != null) {
				Collections.addAll(allUsers, items);
				// toArray(items) reuses items only when it is large enough. Otherwise it creates a
				// new array holding every accumulated user: 20 earlier users plus a page of 10
				// give a 30-element array.
				adapter.setItems(allUsers.toArray(items));
			}
		} else if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerRankData = (RankingPlayersDialogEntity) result;
			PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			playerController
					.setCallback((Controller.ControllerCallback) getActivity());
			DialogFactory
					.createModelControllerDialog(PlayerDialog.class,
							playerRankData, playerController, ipcData, null)
					.show(getFragmentManager(), "playerDialog");
		}
	}

	// Loads the next page once the list is scrolled to its end
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page is requested only when scrolling stops, more pages exist and the last visible row
		// is at or past the last item. With 30 items, that means position 29.
		if (scrollState == SCROLL_STATE_IDLE && model.hasNext) {
			int lastVisiblePosition = rankingList.getLastVisiblePosition();
			if (lastVisiblePosition >= totalItems - 1) {
				// currentPage is increased before the request, so the first request made here asks
				// for page 1.
				currentPage++;
				controller.loadRanking(currentPage);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only records the item count for onScrollStateChanged; it starts no load itself.
		totalItems = totalItemCount;
	}
}
