/*
 * Shows holdings search results as list rows under a header titled from the holdings string.
 * bindItemView casts each item to a SearchResultsItem and passes it to bindResultItem. Each row
 * puts the item's name in the tvResultLevel field, hides the level field and shows the formatted
 * distance.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.NumberFormatter;

public class HoldingsSearchResultsView extends AbstractMapSearchResultsView {

	public HoldingsSearchResultsView() {

	}

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		bindResultItem(convertView, (MapSearchByFilterEntity.SearchResultsItem) item);
	}

	@Override
	protected final String getHeaderTitle() {
		return getStringRes(R.string.holdings);
	}

	@Override
	protected final void bindResultItem(View convertView, MapSearchByFilterEntity.SearchResultsItem resultsItem) {
		TextView tvName = convertView.findViewById(R.id.tvResultLevel);
		tvName.setText(resultsItem.getName());
		TextView tvLevel = convertView.findViewById(R.id.tvLevel);
		// GONE removes the level field from the row's layout, so it takes no space, while the
		// other fields of this shared row layout stay in use.
		tvLevel.setVisibility(View.GONE);
		TextView tvDistance = convertView.findViewById(R.id.tvDistance);
		tvDistance.setText(NumberFormatter.formatObject(resultsItem.getDistance()));
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_indipendant;
	}
}
