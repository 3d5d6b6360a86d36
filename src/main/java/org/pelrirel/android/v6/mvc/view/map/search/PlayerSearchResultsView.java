/*
 * Lists the players a map search found, taking rows from the MapSearchByFilterEntity model and
 * showing each one's name, alliance tag, points and distance. Tapping a row asks the
 * MapSearchController to open the map position at that player's coordinates, and the new search
 * button closes the view. Once the child layout is ready, the footer is shown and the header is
 * labelled as a players list.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;
import app.callbacks3.MapSearchController;

public class PlayerSearchResultsView extends BaseListFragment {

	@Override
	public final void onViewSetup(View view) {
		Button button = (Button) view.findViewById(R.id.new_search_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Closing this view is the whole new-search action; no search state is reset here.
				playSoundFx();
				PlayerSearchResultsView.this.closeView();
			}
		});
	}

	@Override
	public final void onItemClicked(View view, int position, Object object) {
		// Each object is taken to be one of the SearchResultsItem entries returned by loadItems;
		// any other type fails the cast.
		MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem) object;
		int coordX = item.getX();
		int coordY = item.getY();
		((MapSearchController) controller).openPositionScreen(coordX, coordY);
	}

	@Override
	public final void bindItemView(View view, int position, Object object) {
		MapSearchByFilterEntity.SearchResultsItem item = (MapSearchByFilterEntity.SearchResultsItem) object;

		//name
		TextView name = (TextView) view.findViewById(R.id.tvResultBRDName);
		name.setText(item.getName());

		//alliance
		String allianceNick = item.getAllianceTag();
		// A null or empty tag clears the alliance field. A tag such as "ABC" is shown as
		// "[ABC]".
		TextView userName = (TextView) view.findViewById(R.id.tvResultBRDAliance);
		if (allianceNick != null && !allianceNick.equals("")) {
			userName.setText("[" + allianceNick + "]");
		} else {
			userName.setText("");
		}

		//points
		TextView points = (TextView) view.findViewById(R.id.tvResultBRDPoints);
		points.setText(NumberUtils.wholeFormat.format(item.getPoints()));

		//distance
		TextView distance = (TextView) view.findViewById(R.id.tvResultBRDDistance);
		distance.setText(NumberUtils.wholeFormat.format(Integer.valueOf(item.getDistance())));
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.seach_result_by_range_and_distance;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.search_result);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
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
	public final Object[] loadItems() {
		// The model must be a MapSearchByFilterEntity, whose search results become the list rows.
		return ((MapSearchByFilterEntity) model).getSearchResults();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The footer, which this view supplies through getFooterLayoutRes, is shown explicitly
		// here after the parent's setup.
		showFooter();
		((TextView) view.findViewById(R.id.search_result_header)).setText(getStringRes(R.string.players));
	}
}
