/*
 * Routes clicks from the fragment's header buttons by view id. The search button runs
 * searchPlayers and show-on-map runs showCoordinatesOnMap; other ids do nothing.
 */
package app.mapsearch;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;

public final class SearchButtonListener
        extends AbstractView<MapSearchTabDetailsEntity, MapSearchController>.SafeClickListener {

    private final PlayersAlliancesSearchFragment fragment;

    public SearchButtonListener(PlayersAlliancesSearchFragment playersAlliancesSearchFragment) {
        // The qualified super call makes this fragment the enclosing instance of the inner
        // SafeClickListener, so clicks pass through that fragment's onSafeClick handling.
        playersAlliancesSearchFragment.super();
        fragment = playersAlliancesSearchFragment;
    }

    @Override
    public final void onSafeClick(View v) {
        if (v.getId() == R.id.search_button) {
            PlayersAlliancesSearchFragment.searchPlayers(fragment);
        } else if (v.getId() == R.id.show_on_map) {
            PlayersAlliancesSearchFragment.showCoordinatesOnMap(fragment);
        }
    }
}
