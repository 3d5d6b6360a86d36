/*
 * Routes clicks on the map search filter controls, by view id, either straight to the controller
 * or to a picker dialog built from the details view's points and distance options. Each dialog
 * gets a result listener and a close or dismiss listener, both holding the same details view, and
 * is shown through its fragment manager under a fixed tag. The show-on-map control reads the x and
 * y inputs and either opens the map at those coordinates or shows an error dialog asking for them.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.mapsearch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class FilterClickListener extends
		AbstractView<MapSearchTabDetailsEntity, MapSearchController2>.ViewClickListener {
	final MapSearchDetailsView detailsView;

	FilterClickListener(MapSearchDetailsView detailsView) {
		// ViewClickListener is an inner class of AbstractView, so this qualified super call makes
		// the details view its enclosing instance.
		detailsView.super();
		this.detailsView = detailsView;
	}

	@Override
	public final void onInnerClick(View view) {
		// Ids not listed fall to default and do nothing.
		switch (view.getId()) {
		case R.id.search_players_and_alliances:
			((MapSearchController2) detailsView.controller).showPlayersAndAlliances();
			break;
		case R.id.search_by_range_and_distance:
			// The range dialog takes only the first four points options, so pointsOptions must
			// hold at least four entries here.
			MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] rangeOptions = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
			System.arraycopy(detailsView.pointsOptions, 0, rangeOptions, 0, 4);

			ConfigurableDialog rangeDialog = DialogFactory.createDialog(MapSearchRangeDialog.class,
					SearchDialogBase.createArguments(detailsView.getStringRes(R.string.search_all_players),
							rangeOptions, detailsView.distanceOptions), new RangeResultListener(detailsView));
			rangeDialog.addCloseListener(new RangeDismissListener(detailsView));
			rangeDialog.show(detailsView.getFragmentManager(), "search_all_players");
			break;
		case R.id.search_abandent_empires:
			// Entry 4 of pointsOptions carries the abandoned-empire choices; its sub-option must
			// be present or this throws before any dialog is built.
			ConfigurableDialog dialog = DialogFactory.createDialog(MapSearchPointsDialog.class,
					SearchDialogBase.createArguments(detailsView.getStringRes(R.string.search_abondoned_empires),
							detailsView.pointsOptions[4].getSubOption().getValues(), detailsView.distanceOptions),
					new AbandonedEmpiresResultListener(detailsView));
			dialog.addCloseListener(new AbandonedEmpiresDismissListener(detailsView));
			dialog.show(detailsView.getFragmentManager(), "search_abandoned");
			break;
		case R.id.independent_city:
			// Entries 5 and 6 feed the independent-city and nomad-camp pickers in the same way, so
			// pointsOptions needs at least seven entries for these two cases.
			MessageDialog indepMapDialog = DialogFactory.createDialog(LevelDistancePickerDialog.class,
					SearchDialogBase.createArguments(detailsView.getStringRes(R.string.search_indipendent_cities),
							detailsView.pointsOptions[5].getSubOption().getValues(), detailsView.distanceOptions),
					new IndependentCityResultListener(detailsView));
			indepMapDialog.addDismissListener(new IndependentCityDismissListener(detailsView));
			indepMapDialog.show(detailsView.getFragmentManager(), "search_indipendent");
			break;
		case R.id.search_nomad_camp:
			MessageDialog nomadCampDialog = DialogFactory.createDialog(SearchFilterPickerDialog.class,
					SearchDialogBase.createArguments(detailsView.getStringRes(R.string.search_nomad_camps),
							detailsView.pointsOptions[6].getSubOption().getValues(), detailsView.distanceOptions),
					new NomadCampResultListener(detailsView));
			nomadCampDialog.addDismissListener(new IndependentCityDismissListener(detailsView));
			nomadCampDialog.show(detailsView.getFragmentManager(), "search_nomad_camps");
			break;
		case R.id.show_on_map:
			// An empty or lone-minus input in either field shows an error dialog and skips opening
			// the map.
			String xEt = detailsView.xInput.getText().toString();
			String yEt = detailsView.yInput.getText().toString();
			// a lone minus sign is not a coordinate yet
			if (xEt == null || xEt.equals("") || xEt.equals("-") || yEt == null || yEt.equals("")
					|| yEt.equals("-")) {
				ConfigurableDialog errorDialog = DialogFactory
						.createErrorTextDialog(detailsView.getStringRes(R.string.notification_for_x_y));
				errorDialog.addCloseListener(new ProvideXYDismissListener(detailsView));
				errorDialog.show(detailsView.getFragmentManager(), "provide_x_y");
			} else {
				// Any other text goes straight to Integer.parseInt, so the fields must already
				// hold plain integers at this point.
				int xValue = Integer.parseInt(xEt);
				int yValue = Integer.parseInt(yEt);
				((MapSearchController2) detailsView.controller).openMap(xValue, yValue);
			}
			break;
		default:
			break;
		}
	}
}
