/*
 * Runs a search screen for players and alliances, and shows what it finds as one list in which a
 * String label heads each non-empty section. onChildLayoutReady must run first: it wires the views
 * and creates the shared handler, results list, adapter and searchRunnable. When searchRunnable
 * runs, it reads the input and either asks the controller to load results or clears the screen.
 * After a load, onRefreshUi rebuilds results from the model. The scroll callbacks then show the
 * alliance tag only while the alliance label row is still below the visible rows. closeView
 * cancels a pending searchRunnable on handler.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersAndAlliancesController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class MapSearchPlayersAndAlliancesView extends
		AbstractView<MapSearchPlayersAndAlliancesEntity, MapSearchPlayersAndAlliancesController> implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	public Handler handler;
	public Runnable searchRunnable;
	public EditText searchInput;
	public ListView resultsList;
	/**
	 * Raw list holding mixed String labels, UsersItem and AlliancesItem objects; because the
	 * adapter wraps this same object, it is changed in place and then notified rather than
	 * replaced.
	 */
	public ArrayList results;
	public TextView emptyView, allianceTagView;
	public SearchResultsAdapter adapter;
	public ImageButton clearButton;
	/**
	 * Index in results of the alliance label row; for one players label plus three players it is
	 * 4, and it keeps its old value when a refresh has no alliances.
	 */
	public int allianceSectionPosition = 0;

	public MapSearchPlayersAndAlliancesView() {
		baseHeaderLayout = R.layout.header_map_search_players_or_alliances;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_map_search_players_or_alliances;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_search);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void closeView() {
		// Removing pending callbacks keeps a delayed search from running against a closed view.
		handler.removeCallbacks(searchRunnable);
		super.closeView();
	}

	@Override
	public void onChildLayoutReady(View view) {
		Button cancel = (Button) view.findViewById(R.id.bCancel);
		cancel.setOnClickListener(this);
		clearButton = (ImageButton) view.findViewById(R.id.ibClear);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);

		if (!DisplayUtils.isTablet(getActivity())) {
			hideTitleBar();
		}
		searchInput = (EditText) view.findViewById(R.id.search);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		handler = new Handler();
		results = new ArrayList();

		resultsList = (ListView) view.findViewById(R.id.players_alliances_list_view_results);
		adapter = new SearchResultsAdapter(getActivity(), 0, results);

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		emptyView = (TextView) view.findViewById(R.id.empty_list_view);
		resultsList.setEmptyView(view.findViewById(R.id.empty_list_view));
		resultsList.setAdapter(adapter);
		resultsList.setOnScrollListener(this);
		resultsList.setOnItemClickListener(this);
		// Both stay hidden until a refresh happens with non-empty input.
		emptyView.setVisibility(View.GONE);
		resultsList.setVisibility(View.GONE);

		// Non-empty input starts a controller load; empty input clears the results and hides the
		// list, tag and clear button instead of searching.
		searchRunnable = new Runnable() {
			@Override
			public void run() {
				String text = searchInput.getText().toString();
				if (!text.equals("")) {
					requestSearch(text);
				} else {
					results.clear();
					resultsList.setVisibility(View.GONE);
					allianceTagView.setVisibility(View.GONE);
					clearButton.setVisibility(View.GONE);
				}
			}
		};

		// Assigned after searchRunnable is built, which works because the runnable reads this
		// field only when it runs.
		allianceTagView = (TextView) view.findViewById(R.id.alllianceTag);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onRefreshUi() {
		// Rebuilds in a fixed order: players label, players, alliance label, alliances; two
		// players and three alliances give seven rows with allianceSectionPosition 3.
		results.clear();

		MapSearchPlayersAndAlliancesEntity.UsersItem[] players = model.getUsers();
		if (players != null) {
			if (players.length != 0) {
				String players_label = getStringRes(R.string.players);
				results.add(players_label);
				Collections.addAll(results, players);
			}
		}

		MapSearchPlayersAndAlliancesEntity.AlliancesItem[] allianceItem = model.getAlliances();
		if (allianceItem != null) {
			if (allianceItem.length > 0) {
				String allianceLabel = getStringRes(R.string.alliance);
				allianceSectionPosition = results.size();
				results.add(allianceLabel);
				Collections.addAll(results, allianceItem);
				allianceTagView.setVisibility(View.VISIBLE);
			} else {
				allianceTagView.setVisibility(View.INVISIBLE);
			}
		} else {
			allianceTagView.setVisibility(View.INVISIBLE);
		}

		// Visibility follows whether the input holds text, not whether any results came back.
		if (searchInput.getText().toString().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			resultsList.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			resultsList.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();

		/**
		 * toggle alliance tag by scroll position
		 **/
		if (resultsList.getVisibility() != View.VISIBLE) {
			allianceTagView.setVisibility(View.INVISIBLE);
		}
		// Posted so it runs after the list has laid out the new rows and getLastVisiblePosition
		// counts them; the tag is hidden once rows past the alliance label are already on screen.
		resultsList.post(new Runnable() {
			@Override
			public void run() {
				if (allianceTagView.getVisibility() != View.VISIBLE || resultsList.getVisibility() != View.VISIBLE) {
					return;
				}
				if (resultsList.getLastVisiblePosition() > allianceSectionPosition) {
					allianceTagView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public void requestSearch(String term) {
		controller.load(term);
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// The keyboard is hidden before closing so it does not stay up over the next screen.
		if (v.getId() == R.id.bCancel) {
			hideKeyboard(v);
			closeView();
		} else if (v.getId() == R.id.ibClear) {
			// Hides the list, empty view, clear button and tag at once rather than waiting for a
			// refresh.
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			resultsList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			allianceTagView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		playSoundFx();

		// Section labels are Strings and do nothing when tapped. A player row opens the global map
		// at that player (the controller asks SearchPlayerAsyncService), and an alliance row lists
		// the alliance's players (MapSearchPlayersFromAlliancesService).
		Serializable item = (Serializable) parent.getItemAtPosition(position);
		if (item instanceof String) {
			return;
		} else if (item instanceof MapSearchPlayersAndAlliancesEntity.UsersItem) {
			MapSearchPlayersAndAlliancesEntity.UsersItem playersItem = (MapSearchPlayersAndAlliancesEntity.UsersItem) item;
			String term = playersItem.getName();
			controller.openGlobalMapOnPosition(term);
		} else if (item instanceof MapSearchPlayersAndAlliancesEntity.AlliancesItem) {
			MapSearchPlayersAndAlliancesEntity.AlliancesItem allianceItem = (MapSearchPlayersAndAlliancesEntity.AlliancesItem) item;
			String term = allianceItem.getName();
			controller.loadAlliance(term);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is the idle state; with the alliance label at 10 and the last visible row 7, the label
		// is still off screen, so the tag is shown.
		if (scrollState == 0) {
			if (view.getLastVisiblePosition() >= allianceSectionPosition) {
				allianceTagView.setVisibility(View.INVISIBLE);
			} else {
				allianceTagView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onConnectionRestored() {
		super.onConnectionRestored();
		// Repeats the search with whatever text is in the input, including empty text.
		requestSearch(searchInput.getText().toString());
	}

}
