/*
 * Hosts two tabs for a road: the single imperial-road view and the itineraries view for the whole
 * empire. On creation it copies the ID_CONTROLLER entry from params into the controller's roadId.
 * It uses the tab titles to tell the two tabs apart.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadTabController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class ImperialRoadTabsFragment extends TabHostFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes this fragment was given a RoadTabController. Any other controller type
        // throws ClassCastException here.
        int id = params.getInt("ID_CONTROLLER");
        RoadTabController c = (RoadTabController) controller;
        c.roadId = id;
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // The views go to TabAdapter in this order: the road view first, the itineraries view
        // second.
        List fragments = new ArrayList<>(2);
        fragments.add(new ImperialRoadView());
        fragments.add(new RoadsItinerariesView());
        return new TabAdapter(fragments) {
            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
                String title;
                // Anything that is not an ImperialRoadView falls into the else branch, including
                // RoadsItinerariesView and its subclasses, and gets the whole-empire title.
                if (view instanceof ImperialRoadView) {
                    title = getStringRes(R.string.imperial_road);
                } else {
                    title = getStringRes(R.string.imperial_road_whole_empire);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.imperial_road);
    }
}
