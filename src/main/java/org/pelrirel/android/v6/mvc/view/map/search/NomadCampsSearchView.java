/*
 * Lists nomad-camp results from the model's V() array in a BaseListFragment with header and footer
 * layouts. Each row shows its own level from d() and its distance from d0(). Tapping a row opens
 * the map position given by u3() and d4(), and the new-search button plays a sound and closes the
 * view.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

public class NomadCampsSearchView extends BaseListFragment {

    @Override
    public final void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        TextView searchResultHeaderTv = rootView
                .findViewById(R.id.search_result_header);
        searchResultHeaderTv.setText(getStringRes(R.string.nomad_camps));

        showFooter();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_indipendant;
    }

    @Override
    public final void bindItemView(View view, int index, Object item) {
        MapSearchByFilterEntity.SearchResultsItem nomadCampItem = (MapSearchByFilterEntity.SearchResultsItem) item;
        TextView tvLvl = view.findViewById(R.id.tvLevel);
        // Unlike IndependentCitiesSearchView, the level comes from each item rather than from a
        // shared param.
        tvLvl.setText(nomadCampItem.d());
        TextView tvDis = view.findViewById(R.id.tvDistance);
        Integer d = nomadCampItem.d0();
        // The distance is shown as a whole number through the shared wholeFormat.
        tvDis.setText(NumberUtils.wholeFormat.format(d));
    }

    @Override
    public final void onViewSetup(View v) {
        Button searchAgain = v.findViewById(R.id.new_search_button);
        searchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                closeView();
            }
        });
    }

    @Override
    public final void onItemClicked(View item, int index, Object obj) {
        MapSearchByFilterEntity.SearchResultsItem result = (MapSearchByFilterEntity.SearchResultsItem) obj;
        // u3() is passed as x and d4() as y.
        int x = result.u3();
        int y = result.d4();

        ((MapSearchController) controller).openPositionScreen(x, y);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.search_result);
    }

    @Override
    public final Object[] loadItems() {
        return ((MapSearchByFilterEntity) model).V();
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
