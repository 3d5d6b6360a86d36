/*
 * Results view for colony searches whose only own code supplies the header text from a string
 * resource.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MapSearchColoniesView extends MapSearchResultsView {

	@Override
	public final String getHeaderText() {
		return getStringRes(R.string.map_search_colonies);
	}
}
