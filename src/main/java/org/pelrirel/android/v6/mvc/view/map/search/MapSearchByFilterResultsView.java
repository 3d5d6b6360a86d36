/*
 * Renders one filter-search result per row: the item name goes into the result-level text, the
 * separate level text is hidden, and the distance is shown through the shared whole-number format.
 * Every view type uses the same row layout, and the header text comes from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchByFilterResultsView extends MapSearchResultsView {

	@Override
	public final void bindSearchResult(View v, int viewType, final MapSearchByFilterEntity.SearchResultsItem item) {
		TextView levelTextView = (TextView) v.findViewById(R.id.tvResultLevel);
		levelTextView.setText(item.getName());
		// One local variable is reused for three different views, so each assignment switches
		// which row widget the following lines act on.
		levelTextView = (TextView) v.findViewById(R.id.tvLevel);
		levelTextView.setVisibility(View.GONE);
		levelTextView = (TextView) v.findViewById(R.id.tvDistance);
		Integer distance = item.getDistance();
		levelTextView.setText(NumberUtils.wholeFormat.format(distance));
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_indipendant;
	}

	@Override
	public final String getHeaderText() {
		return getStringRes(R.string.holdings);
	}
}
