/*
 * Lists independent-city search results taken from the model's getSearchResults, inside a header
 * and a footer that holds a new-search button. Each row shows one level string, read from the
 * "search_result_level" parameter when the child layout is ready, and the item's formatted
 * distance. Tapping a row passes the item's getX and getY values to the controller's openMap.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class IndependentCitiesSearchResultsView extends BaseListFragment {

	/**
	 * Set only in onChildLayoutReady and written unchanged into the level field of every row.
	 */
	private String level;

	public IndependentCitiesSearchResultsView() {

	}
	
	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		// The item's name is not shown. Only the shared level string and the distance are bound.
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		TextView tvLevel = convertView.findViewById(R.id.tvLevel);
		tvLevel.setText(level);
		TextView tvDistance = convertView.findViewById(R.id.tvDistance);
		tvDistance.setText(NumberFormatter.formatObject(resultsItem.getDistance()));
	}
	
	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// The cast assumes every list item is a SearchResultsItem, which holds when the items come
		// from loadItems below.
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		int x = resultsItem.getX();
		int y = resultsItem.getY();
		((MapSearchController2) controller).openMap(x, y);
	}
	
	@Override
	public final Object[] loadItems() {
		// Casting the model means this view only works with a MapSearchByFilterEntity model; any
		// other model type throws ClassCastException here.
		return ((MapSearchByFilterEntity) model).getSearchResults();
	}
	
	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_indipendant;
	}
	
	@Override
	public final boolean isSettlementView() {
		return false;
	}
	
	@Override
	public final String getTitle() {
		return getStringRes(R.string.search_result);
	}
	
	@Override
	public final int getFooterLayoutRes() {
		return R.layout.view_map_search_footer;
	}
	
	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.view_map_search_header;
	}
	
	@Override
	public final void onViewSetup(View v) {
		final Button newSearch = v.findViewById(R.id.new_search_button);
		newSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs startLoader first and then closeViewIfIdle, the same order as in the other
				// search result views.
				startLoader();
				closeViewIfIdle();
			}
		});
	}
	
	@Override
	public final void onChildLayoutReady(View view) {
		// The base class lays out the child view first, so the header text view can be found
		// afterwards.
		super.onChildLayoutReady(view);
		TextView listHeader = view.findViewById(R.id.search_result_header);
		listHeader.setText(R.string.indipendent_cities);
		// bindItemView reads this field for every row.
		level = params.getString("search_result_level");
		showFooter();
	}

}
