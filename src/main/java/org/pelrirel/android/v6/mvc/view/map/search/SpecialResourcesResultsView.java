package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.LocaleManager;

public class SpecialResourcesResultsView extends MapSearchResultsView
{
	@Override
	public final int getLayoutResForViewType(int type)
	{
		return R.layout.list_item_map_search_special_resources_result;
	}

	@Override
	public final String getHeaderText()
	{
		return getStringRes(R.string.map_search_special_resources);
	}

	@Override
	public final void bindSearchResult(View convertView, int type,
						MapSearchByFilterEntity.SearchResultsItem item)
	{
		TextView name = (TextView) convertView
				.findViewById(R.id.special_resource_name);
		String nameText = item.getName();
		// In RTL, if the name has a colon, the width is capped at 10 ems and the text
		// is left unchanged. Otherwise line breaks are added before the first " ' and the first "
		// " and after the first colon.
		if(LocaleManager.isRtl && nameText.contains(":")) {
            name.setMaxEms(10);
        } else {
            nameText = nameText.replaceFirst(" '"," \n'");
            nameText = nameText.replaceFirst(" \"", " \n\"");
            // The colon is wrapped in U+202B (right-to-left embedding) marks before the break.
            nameText = nameText.replaceFirst(":", "\u202b:\u202b\n");
        }
        name.setText(nameText);
		TextView bonus = (TextView) convertView
				.findViewById(R.id.special_resource_bonus);
		bonus.setText(item.getBonus());
		TextView distance = (TextView) convertView.findViewById(R.id.special_resource_distance);
		distance.setText(NumberUtils.wholeFormat.format(item.getDistance()));

	}

}
