/*
 * Fills a list view with two optional sections taken from the model, imperial roads and
 * itineraries, and shows the whole-empire trade income in a text view. Views are looked up once
 * when the layout is ready. Each UI refresh rebuilds a flat list, where every section is a title
 * string followed by its items, and sets a new adapter over it. onChildLayoutReady must run before
 * onRefreshUi, because the refresh uses the list and views it assigns.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ImperialRoadWholeEmpireView extends TabView<RoadsItinerariesEntity, RoadsItinerariesController> {

    private TextView wholeEmpireIncome;

    private RoadsItinerariesAdapter adapter;

    /**
     * The Serializable element type lets one list hold both the String section titles and the item
     * entries, in display order.
     */
    private List<Serializable> list;

    private ListView listView;

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.imperial_road_whole_empire_view;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        list = new ArrayList<Serializable>();
        listView = (ListView) view.findViewById(R.id.imperial_road_whole_empire_listview);
        // With the divider removed, title and item rows follow each other with no separator line.
        listView.setDivider(null);
        wholeEmpireIncome = (TextView) view.findViewById(R.id.whole_empire_trade_income_value);
    }

    @Override
    public void onRefreshUi() {
        // Cleared first so that repeated refreshes do not stack old rows onto new ones.
        list.clear();
        // A null or empty array skips the whole section, title included. If both arrays are empty,
        // the list stays empty and the adapter has no rows.
        if (model.getImperialRoadItemList() != null && model.getImperialRoadItemList().length > 0) {
            RoadsItinerariesEntity.ImperialRoadItemListItem[] items = model.getImperialRoadItemList();
            String title = getStringRes(R.string.imperial_roads);
            list.add(title);
            Collections.addAll(list, items);
        }
        // The flag is true only for a non-null, non-empty array, so the same rule as for the roads
        // section applies. For example, 2 roads and 1 itinerary give five rows: roads title, road,
        // road, itineraries title, itinerary.
        boolean isValidgetItinerariesItemLength = false;
        if (model.getItineraryItemList() != null) {
            if (model.getItineraryItemList().length > 0) {
                isValidgetItinerariesItemLength = true;
            } else {
                isValidgetItinerariesItemLength = false;
            }
        }
        if (model.getItineraryItemList() != null && isValidgetItinerariesItemLength) {
            RoadsItinerariesEntity.ItineraryItemListItem[] items = model.getItineraryItemList();
            String title = getStringRes(R.string.imperial_road_itineraries);
            list.add(title);
            Collections.addAll(list, items);
        }
        // The adapter keeps the count of the list it is built over, so it is built once the list is filled.
        adapter = new RoadsItinerariesAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        int empireIncome = model.getWholeEmpireIncome();
        // The raw int income is formatted by NumberFormatter before it is displayed.
        String emprieIncomeStr = NumberFormatter.formatObject(empireIncome);
        wholeEmpireIncome.setText(emprieIncomeStr);
    }
}
