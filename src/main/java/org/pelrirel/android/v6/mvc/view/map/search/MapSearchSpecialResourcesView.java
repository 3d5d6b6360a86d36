/*
 * Results view for special resource searches. It binds each row's name, bonus and distance, and
 * supplies the row layout and the header text.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchSpecialResourcesView extends MapSearchResultsView {

	@Override
	public final void bindSearchResult(View view, int viewType, MapSearchByFilterEntity.SearchResultsItem item) {
		TextView tvResourceType = (TextView) view.findViewById(R.id.special_resource_name);
		String specialResourceName = item.getName();
		// In right-to-left locales, a name containing a colon keeps its text and is only limited
		// to 10 ems wide. Every other name gets line breaks inserted.
		if (LocaleManager.isRtl && specialResourceName.contains(":")) {
			tvResourceType.setMaxEms(10);
		} else {
            // Each replaceFirst changes only the first match. It inserts a break before the first
            // single- or double-quoted part and after the first colon, and wraps that colon in
            // U+202B right-to-left embedding marks. Example: Gold 'Rich' becomes Gold, space,
            // newline, 'Rich'.
            specialResourceName = specialResourceName.replaceFirst(" '", " \n'");
            specialResourceName = specialResourceName.replaceFirst(" \"", " \n\"");
            specialResourceName = specialResourceName.replaceFirst(":", "\u202b:\u202b\n");
        }
		tvResourceType.setText(specialResourceName);
		TextView tvBonus = (TextView) view.findViewById(R.id.special_resource_bonus);
		tvBonus.setText(item.getBonus());
		TextView tvDistance = (TextView) view.findViewById(R.id.special_resource_distance);
		// The distance is formatted with the shared whole-number format before display.
		String distance = NumberUtils.wholeFormat.format(item.getDistance());
		tvDistance.setText(distance);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_map_search_special_resources_result;
	}

	@Override
	public final String getHeaderText() {
		return getStringRes(R.string.map_search_special_resources);
	}
}
