/*
 * Base screen for map search results: it sets the title, the header text from getHeaderText, the
 * footer button and the rows, and leaves only the header wording to subclasses. loadItems gives
 * the list the model's results array, and bindItemView casts each entry before bindSearchResult
 * fills a row. A row tap passes the result's coordinates to the controller, and the footer button
 * gets a NewSearchClickListener holding this view.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.Format;

import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Base for map search result lists. Subclasses supply only the header text. Rows, clicks and the
 * footer button are fixed here, and items come from the model's getSearchResults() array.
 */
public abstract class MapSearchResultsView extends BaseListFragment {

    /**
     * Called while the layout is being set up, so a subclass must be able to answer before any
     * results are bound.
     */
    public abstract String getHeaderText();

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        TextView searchResultHeaderTv = rootView
                .findViewById(R.id.search_result_header);
        searchResultHeaderTv.setText(getHeaderText());
    }

    @Override
    public int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_map_search_result;
    }

    /**
     * Fills one row with the name, an optional alliance, and the points and distance in
     * whole-number format.
     */
    public void bindSearchResult(View view, int index, MapSearchByFilterEntity.SearchResultsItem searchResult) {

        TextView playerNameTv = view.findViewById(R.id.map_search_player_name);
        playerNameTv.setText(searchResult.getName());

        String allianceName = searchResult.getAllianceName();
        // The alliance field is shown when a name exists and hidden otherwise.
        TextView allianceNameTv = view.findViewById(R.id.map_search_alliance_name);
        if (allianceName != null) {
            allianceNameTv.setVisibility(View.VISIBLE);
            // The alliance name is wrapped in square brackets through the locale-aware formatter,
            // so a name Foo shows as [Foo].
            allianceName = LocaleManager.formatLocalized("[%s]", allianceName);
            allianceNameTv.setText(allianceName);
        } else {
            allianceNameTv.setVisibility(View.GONE);
        }

        TextView pointsTv = view.findViewById(R.id.map_search_points);
        Format wholeFormat = NumberUtils.wholeFormat;
        pointsTv.setText(wholeFormat.format(searchResult.getPoints()));

        TextView distanceTv = view.findViewById(R.id.map_search_distance);
        distanceTv.setText(wholeFormat.format(searchResult.getDistance()));
    }

    @Override
    public final void onViewSetup(View v) {
        Button newSearchButton = v.findViewById(R.id.new_search_button);
        // The listener is given this view, which it can use to start a new search.
        newSearchButton.setOnClickListener(new NewSearchClickListener(this));
    }

    @Override
    public void bindItemView(View item, int index, Object obj) {
        // Every item is cast to SearchResultsItem, so loadItems must return only entries of that
        // type.
        bindSearchResult(item, index, (MapSearchByFilterEntity.SearchResultsItem) obj);
    }

    @Override
    public final void onItemClicked(View item, int index, Object obj) {
        MapSearchByFilterEntity.SearchResultsItem result = (MapSearchByFilterEntity.SearchResultsItem) obj;
        // getX() is passed as x and getY() as y.
        int x = result.getX();
        // The controller is cast to MapSearchController, so this view must be paired with one.
        int y = result.getY();

        ((MapSearchController) controller).openPositionScreen(x, y);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.search_result);
    }

    @Override
    public final Object[] loadItems() {
        // The model is cast to MapSearchByFilterEntity, and its results array is passed to the
        // list unchanged.
        return ((MapSearchByFilterEntity) model).getSearchResults();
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
}
