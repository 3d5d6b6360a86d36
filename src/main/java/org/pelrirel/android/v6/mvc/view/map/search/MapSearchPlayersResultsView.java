/*
 * Shows player search results from a MapSearchPlayersEntity model in a BaseListFragment, using one
 * row layout for every view type. loadItems hands the model's result array to the list, and
 * bindItemView fills each row with the name, the bracketed alliance, the formatted points and the
 * distance. Tapping a row opens the position screen at that player's coordinates through the
 * controller. The footer's new-search button starts a MapSearchTabDetailsService request with the
 * controller's callback.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks3.BaseViewCallback;
import app.callbacks3.MapSearchTabDetailsCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.search.MapSearchTabDetailsService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchPlayersResultsView extends BaseListFragment {

    @Override
    public final void onItemClicked(View view, int position, final Object item) {
        // The cast relies on every item coming from loadItems, which returns only the model's
        // search results.
        MapSearchPlayersEntity.SearchResultsItem pointsItem = (MapSearchPlayersEntity.SearchResultsItem) item;
        int x = pointsItem.getX();
        int y = pointsItem.getY();
        ((BaseViewCallback) controller).openPositionScreen(x, y);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.view_map_search_players_or_alliances_result_players_holder;
    }

    @Override
    public final Object[] loadItems() {
        return ((MapSearchPlayersEntity) model).getSearchResults();
    }

    @Override
    public final void bindItemView(final View v, int viewType, Object data) {
        MapSearchPlayersEntity.SearchResultsItem item = (MapSearchPlayersEntity.SearchResultsItem) data;
        // A null entry leaves the row view untouched.
        if (item == null) {
            return;
        }

        final TextView playerName = (TextView) v.findViewById(R.id.player_name);
        playerName.setTypeface(null, Typeface.BOLD);
        final TextView playerAlliance = (TextView) v.findViewById(R.id.player_alliance);
        playerAlliance.setTypeface(null, Typeface.BOLD);
        final TextView playerPoints = (TextView) v.findViewById(R.id.player_points);
        final TextView playerDistance = (TextView) v.findViewById(R.id.player_distance);
        playerName.setText(item.getName());
        String allianceName = item.getAllianceName();
        if (allianceName != null) {
            // "Knights" becomes "[Knights]"; without an alliance the text is cleared so that a
            // reused row does not show the previous player's alliance.
            playerAlliance.setText(LocaleManager.formatLocalized("[%s]", allianceName));
        } else {
            playerAlliance.setText("");
        }
        Integer points = item.getPoints();
        // Points go through the shared whole-number format, while the distance is shown with plain
        // String.valueOf.
        playerPoints.setText(NumberUtils.wholeFormat.format(points));
        playerDistance.setText(String.valueOf(item.getDistance()));
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.map_search_results);
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.view_map_search_players_or_alliances_result_footer;
    }

    @Override
    public final void onViewSetup(View view) {
        final Button newSearchButton = (Button) view.findViewById(R.id.bNewSearch);
        newSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                // Disabled at tap so that repeated taps cannot start more requests; nothing in
                // this class enables it again.
                newSearchButton.setEnabled(false);
                // The service is created per tap and reports back through a
                // MapSearchTabDetailsCallback wrapping the controller's callback.
                AsyncServiceFactory.createAsyncService(MapSearchTabDetailsService.class,
                        new MapSearchTabDetailsCallback(((BaseViewCallback) controller).callback))
                        .mapSearchDetails(true);
            }
        });
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }
}
