/*
 * Shows map search results as a list whose items come from the model's search-results array. Each
 * row shows a name, an optional alliance, points and distance. Clicking a row asks the controller
 * to open the map at that result's coordinates. Subclasses only supply the header text, and the
 * footer's new-search button closes the view.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class AbstractMapSearchResultsView extends BaseListFragment {

	@Override
	public void bindItemView(View view, int index, Object item) {
		// Every item handed in comes from loadItems, so this cast relies on the model returning
		// SearchResultsItem entries.
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) item;
		bindResultItem(view, resultsItem);

	}

	@Override
	public final void onItemClicked(View convertView, int position,
			Object itemAtPosition) {
		MapSearchByFilterEntity.SearchResultsItem resultsItem = (MapSearchByFilterEntity.SearchResultsItem) itemAtPosition;
		// The result's x and y go straight to openMap, which relies on the controller being a
		// MapSearchController2.
		int x = resultsItem.getX();
		int y = resultsItem.getY();
		((MapSearchController2) controller).openMap(x, y);

	}

	@Override
	public final Object[] loadItems() {
		// The model must be a MapSearchByFilterEntity, and its results array becomes the list
		// content.
		return ((MapSearchByFilterEntity) model).getSearchResults();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		TextView headerTitle = (TextView) view.findViewById(R.id.search_result_header);
		// The header text comes from the subclass and is set once the child layout is ready.
		headerTitle.setText(getHeaderTitle());
	}

	protected abstract String getHeaderTitle();

	protected void bindResultItem(View view,
			MapSearchByFilterEntity.SearchResultsItem itemAtPosition) {
		// Name
		TextView tv = (TextView) view
				.findViewById(R.id.map_search_player_name);
		tv.setText(itemAtPosition.getName());

		// Alliance
		String allianceName = itemAtPosition.getAllianceName();

		// The alliance field is only changed when a name exists, and a name such as Wolves is
		// shown as [Wolves].
		if (null != allianceName) {
			tv = (TextView) view.findViewById(R.id.map_search_alliance_name);
			tv.setVisibility(View.VISIBLE);
			String text = LanguageUtils.formatText("[%s]", allianceName);
			tv.setText(text);
		}

		// Points
		tv = (TextView) view.findViewById(R.id.map_search_points);
		String text = NumberFormatter.formatObject(itemAtPosition.getPoints());
		tv.setText(text);

		// Distance
		tv = (TextView) view.findViewById(R.id.map_search_distance);
		text = NumberFormatter.formatObject(itemAtPosition.getDistance());
		tv.setText(text);

	}
	
	@Override
	public int getLayoutResForViewType(int index) {
		// Every row uses the same layout, whatever its index.
		return R.layout.list_item_map_search_result;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.view_map_search_header;
	}
	
	@Override
	public final int getFooterLayoutRes() {
		return R.layout.view_map_search_footer;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.search_result);
	}

	@Override
	public final void onViewSetup(View playerView) {
		Button newSearchButton = (Button) playerView
				.findViewById(R.id.new_search_button);
		newSearchButton.setOnClickListener(new ViewClickListener() {

            @Override
            public void onInnerClick(View view) {
				// Starting a new search just closes this results view.
				closeView();
			}
		});
	}

	public final boolean isSettlementView() {
		return false;
	}

}
