/*
 * Lists player search results taken from the model's getSearchResults, inside a header titled from
 * the players string and a footer that holds a new-search button. Each row shows the item's name,
 * its alliance in brackets, and its formatted points and distance in a row layout of its own.
 * Tapping a row passes the item's getX and getY values to the controller's openMap. The new-search
 * button runs startLoader and then closeViewIfIdle.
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

public class RangeDistanceSearchResultsView extends BaseListFragment {

	public RangeDistanceSearchResultsView() {

	}
	
	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		// One TextView variable is reused for each of the four row fields in turn.
		TextView tv = convertView.findViewById(R.id.tvResultBRDName);
		tv.setText(resultsItem.getName());
		String allianceName = resultsItem.getAllianceName();
		// The alliance field shows a non-null, non-empty name wrapped as "[name]", and is cleared otherwise.
		tv = convertView.findViewById(R.id.tvResultBRDAliance);
		if ((allianceName != null) && (!allianceName.equals(""))) {
			tv.setText("[" + allianceName + "]");
		} else {
			tv.setText("");
		}
		tv = convertView.findViewById(R.id.tvResultBRDPoints);
		// Points and distance both go through NumberFormatter.formatObject, the same way the other
		// result lists format distance.
		tv.setText(NumberFormatter.formatObject(resultsItem.getPoints()));
		tv = convertView.findViewById(R.id.tvResultBRDDistance);
		tv.setText(NumberFormatter.formatObject(resultsItem.getDistance()));
	}
	
	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// The cast assumes every item is a SearchResultsItem, which holds for the items that
		// loadItems returns.
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		int x = resultsItem.getX();
		int y = resultsItem.getY();
		((MapSearchController2) controller).openMap(x, y);
	}
	
	@Override
	public final Object[] loadItems() {
		// Casting the model means this view only works with a MapSearchByFilterEntity model; any
		// other type throws ClassCastException.
		return ((MapSearchByFilterEntity) model).getSearchResults();
	}
	
	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Unlike the other result lists, this one uses a row layout with name, alliance, points
		// and distance fields.
		return R.layout.seach_result_by_range_and_distance;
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
			public void onClick(View v) {
				startLoader();
				closeViewIfIdle();
			}
		});
	}
	
	@Override
	public final void onChildLayoutReady(View view) {
		// The base class lays out the child view first, so the header text view can be found.
		super.onChildLayoutReady(view);
		// Here the footer is shown before the header text is set. Those two steps do not depend on
		// each other.
		showFooter();
		((TextView) view.findViewById(R.id.search_result_header)).setText(getStringRes(R.string.players));
	}

}
