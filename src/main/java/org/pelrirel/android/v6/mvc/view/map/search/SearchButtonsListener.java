/*
 * Routes taps on the map search buttons by view id. One button navigates to the players and
 * alliances search, and one delegates a coordinate search to the fragment. The others open a
 * filter dialog built from the fragment's option arrays. Each dialog gets a picker listener bound
 * to the same fragment, and all but the nomad camps dialog also get a dismiss listener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import app.callbacks4.RankingPresenter;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity.FiltersItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class SearchButtonsListener extends
		AbstractView<MapSearchTabDetailsEntity, RankingPresenter>.SafeClickListener {

	public final MapSearchDetailsFragment fragment;

	public SearchButtonsListener(MapSearchDetailsFragment fragment) {
		// The superclass is an inner class of AbstractView, so it needs an enclosing instance;
		// this call binds it to the given fragment.
		fragment.super();
		this.fragment = fragment;
	}

	@Override
	public final void onSafeClick(View entry) {
		if (entry.getId() == R.id.search_players_and_alliances) {
			BaseScreenController screenController = (RankingPresenter) MapSearchDetailsFragment
					.getControllerForPlayers(fragment);
			NavigationRequest request = new NavigationRequest<>(
					PlayersAndAlliancesSearchView.class, null, null);
			screenController.navigationListener.navigate(request);
		} else if (entry.getId() == R.id.search_by_range_and_distance) {
			// Copies only the first four entries of firstFilterOptions, so the array needs at
			// least four, or arraycopy throws IndexOutOfBoundsException.
			FiltersItem.OptionsItem[] searchData = new FiltersItem.OptionsItem[4];
			System.arraycopy(fragment.firstFilterOptions, 0, searchData, 0, 4);
			BaseDialog dialog = DialogFactory
					.instantiateDialog(
							RangeDistancePickerDialog.class,
							SearchArguments.create(
									fragment.getStringById(R.string.search_all_players), searchData,
									fragment.secondFilterOptions),
							new SearchFilterPickerListener(fragment));
			dialog.addDismissListener(new RangeDismissListener(fragment));
			dialog.show(fragment.getFragmentManager(), "search_all_players");
		} else if (entry.getId() == R.id.search_abandent_empires) {
			// Entries 4, 5 and 6 of firstFilterOptions feed the abandoned, independent and nomad
			// dialogs. These buttons therefore need at least seven entries, each with a
			// sub-option.
			BaseDialog dialog = DialogFactory
					.instantiateDialog(
							AbandonedEmpiresDialog.class,
							SearchArguments
									.create(fragment.getStringById(R.string.search_abondoned_empires),
											fragment.firstFilterOptions[4].getSubOption().getValues(),
											fragment.secondFilterOptions),
							new AbandonedPickerListener(fragment));
			dialog.addDismissListener(new AbandonedDismissListener(fragment));
			dialog.show(fragment.getFragmentManager(), "search_abandoned");
		}
		else if (entry.getId() == R.id.independent_city) {
			BaseDialog dialog = DialogFactory
					.instantiateDialog(IndependentCitiesDialog.class,
							SearchArguments
									.create(
											fragment.getStringById(R.string.search_indipendent_cities),
											fragment.firstFilterOptions[5].getSubOption().getValues(),
											fragment.secondFilterOptions),
							new IndependentPickerListener(fragment));
			dialog.addDismissListener(new IndependentDismissListener(fragment));
			dialog.show(fragment.getFragmentManager(),
					"search_indipendent");
		} else if (entry.getId() == R.id.search_nomad_camp) {
			BaseDialog dialog = DialogFactory
					.instantiateDialog(NomadCampsDialog.class,
							SearchArguments
									.create(
											fragment.getStringById(R.string.search_nomad_camps),
											fragment.firstFilterOptions[6].getSubOption().getValues(),
											fragment.secondFilterOptions),
							new NomadCampsDialogListener(fragment));
			// Unlike the other dialogs, this one gets no dismiss listener here.
			dialog.show(fragment.getFragmentManager(),
					"search_nomad_camps");
		} else if (entry.getId() == R.id.show_on_map) {
			MapSearchDetailsFragment.searchByCoordinates(fragment);
		}

	}
}
