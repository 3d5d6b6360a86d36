/*
 * Tab fragment for the map search details screen. It stores the filters from its
 * MapSearchTabDetailsEntity model, wires all six search buttons to one shared FilterClickListener
 * and attaches watchers that clamp the X and Y coordinate fields. Filter 0 provides the points
 * options and filter 1 the distance options, and the dialogs and result listeners index into both.
 * updateModel has to run before any button click reads them.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class MapSearchDetailsView extends TabFragment {
	private Button playersAlliancesButton, rangeDistanceButton, abandonedEmpiresButton, independentCityButton,
			nomadCampButton, showOnMapButton;
	EditText xInput, yInput;
	/**
	 * Set by updateModel; when the entity has no filters, pointsOptions and distanceOptions keep
	 * their previous values, null at first.
	 */
	MapSearchTabDetailsEntity.FiltersItem[] filters;
	MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] pointsOptions, distanceOptions;

	/**
	 * One listener instance serves all six buttons and switches on the clicked view's id.
	 */
	AbstractView<MapSearchTabDetailsEntity, MapSearchController2>.ViewClickListener clickListener = new FilterClickListener(
			this);

	@Override
	public final void updateModel(Serializable data) {
		MapSearchTabDetailsEntity entity = (MapSearchTabDetailsEntity) data;
		super.updateModel(entity);
		filters = entity.getFilters();
		if (filters != null) {
			// Index 0 is read as the points filter and index 1 as the distance filter; the result
			// listeners use the same indices for SearchParams.filter.
			pointsOptions = filters[0].getOptions();
			distanceOptions = filters[1].getOptions();
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
		// the keyboard shows.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		playersAlliancesButton = (Button) view.findViewById(R.id.search_players_and_alliances);
		rangeDistanceButton = (Button) view.findViewById(R.id.search_by_range_and_distance);
		abandonedEmpiresButton = (Button) view.findViewById(R.id.search_abandent_empires);
		independentCityButton = (Button) view.findViewById(R.id.independent_city);
		nomadCampButton = (Button) view.findViewById(R.id.search_nomad_camp);
		showOnMapButton = (Button) view.findViewById(R.id.show_on_map);
		playersAlliancesButton.setOnClickListener(clickListener);
		rangeDistanceButton.setOnClickListener(clickListener);
		abandonedEmpiresButton.setOnClickListener(clickListener);
		independentCityButton.setOnClickListener(clickListener);
		nomadCampButton.setOnClickListener(clickListener);
		showOnMapButton.setOnClickListener(clickListener);

		xInput = (EditText) view.findViewById(R.id.etX);
		// Long clicks are turned off on both coordinate fields before their watchers are attached.
		xInput.setLongClickable(false);
		xInput.addTextChangedListener(new SearchXTextWatcher(this));

		yInput = (EditText) view.findViewById(R.id.etY);
		yInput.setLongClickable(false);
		yInput.addTextChangedListener(new SearchYTextWatcher(this));
	}

	@Override
	public final void onRefreshUi() {
	}

	@Override
	public final int getViewId() {
		return R.layout.view_map_search_details;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void onViewResumed() {
		// onTabStarted runs before the superclass resume; the search dialogs' close and dismiss
		// listeners make the same call.
		onTabStarted();
		super.onViewResumed();
	}
}
