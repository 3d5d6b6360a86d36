/*
 * Search results view whose only addition to AbstractMapSearchResultsView is the military posts
 * header title.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MilitaryPostsSearchView extends
		AbstractMapSearchResultsView {

	@Override
	protected final String getHeaderTitle() {
		return getStringRes(R.string.map_search_military_posts);
	}

}
