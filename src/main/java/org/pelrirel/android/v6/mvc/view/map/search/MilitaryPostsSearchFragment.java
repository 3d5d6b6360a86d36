package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MilitaryPostsSearchFragment extends MapSearchResultsView {
    /**
     * Header text is the military posts title, fetched via getStringRes.
     */
    @Override
    public final String getHeaderText() {
        return getStringRes(R.string.map_search_military_posts);
    }
}
