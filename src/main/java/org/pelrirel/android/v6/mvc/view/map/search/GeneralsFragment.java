package org.pelrirel.android.v6.mvc.view.map.search;

/**
 * The map search tab host (details, my alliance, scouting) under the name that the controller
 * factory pairs with the map search tab loader; it is MapSearchFragment.
 */
public class GeneralsFragment extends MapSearchFragment {
}
