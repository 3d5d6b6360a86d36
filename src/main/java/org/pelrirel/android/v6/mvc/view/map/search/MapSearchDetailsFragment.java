/*
 * Drives the map search details tab. When the layout is ready it binds six buttons and two
 * coordinate fields, and one shared click listener dispatches every button press by view id. The
 * range, abandoned-empire, independent-city and nomad-camp buttons open picker dialogs built from
 * the option arrays that updateModel takes from the entity's first two filters, so updateModel
 * must have run with filters before those buttons are pressed. The players button opens a separate
 * view. The show-on-map button checks the typed X and Y and then asks the controller to open that
 * position. The static getters give the controller, cast to Presenter, to the listener classes.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;

import app.callbacks3.MapSearchController;
import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;

public class MapSearchDetailsFragment extends TabChildFragment<MapSearchTabDetailsEntity, MapSearchController> {

    public EditText coordXField;

    public EditText coordYField;

    public Button showOnMapButton;

    public Button searchPlayersButton;

    public Button searchRangeButton;

    public Button abandonedEmpiresButton;

    public Button independentCityButton;

    public Button nomadCampButton;
    /**
     * Filters from the latest model. SearchRangePickerListener reads the ids of entries 0 and 1 to
     * label the two chosen range values.
     */
    public MapSearchTabDetailsEntity.FiltersItem[] filters;
    /**
     * Options of filters[0]. Entries 0 to 3 fill the range dialog, and entries 4, 5 and 6 supply
     * sub-option values for the abandoned-empire, independent-city and nomad-camp pickers.
     */
    public MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] firstOptions;
    /**
     * Options of filters[1], passed unchanged as the second column of every picker dialog.
     */
    public MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] secondOptions;

    /**
     * One instance serves all six buttons and dispatches on the clicked view's id.
     */
    public final SearchButtonClickListener clickListener = new SearchButtonClickListener(this);

    /**
     * Static so the click listener can call it with the fragment it holds; it reaches the
     * controller only when both fields hold text.
     */
    public static void submitCoordinates(MapSearchDetailsFragment object) {
        String xStr = object.coordXField.getText().toString();
        String yStr = object.coordYField.getText().toString();
        // A lone "-" typed into Y passes the emptiness test but is not a number, so it is rejected
        // here: "-" shows the prompt, while "-12" goes on to be parsed as -12.
        if (xStr == null || xStr.equals("") || yStr == null || yStr.equals("") || yStr.equals("-")) {
            MessageDialog messageDialog = DialogFactory.createMessageDialog(R.string.notification_for_x_y);
            messageDialog.addDismissListener(new ProvideXyDismissListener(object));
            // The tag "provide_x_y" identifies this prompt in the fragment manager.
            messageDialog.show(object.getFragmentManager(), "provide_x_y");
            return;
        }

        int x = Integer.parseInt(xStr);
        int y = Integer.parseInt(yStr);

        // The controller receives the parsed ints, e.g. X "150" and Y "-40" open position (150,
        // -40).
        object.controller.openPositionScreen(x, y);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    /**
     * All five getters return the same controller cast to Presenter; callers cast it again to the
     * type they need.
     */
    public static Presenter getSearchController(MapSearchDetailsFragment object) {
        return (Presenter) object.controller;
    }

    public static Presenter getRangeController(MapSearchDetailsFragment object) {
        return (Presenter) object.controller;
    }

    public static Presenter getAbandonedController(MapSearchDetailsFragment object) {
        return (Presenter) object.controller;
    }

    public static Presenter getIndependentController(MapSearchDetailsFragment object) {
        return (Presenter) object.controller;
    }

    public static Presenter getNomadController(MapSearchDetailsFragment object) {
        return (Presenter) object.controller;
    }

    @Override
    public final void onChildLayoutReady(View root) {
        Activity activity = getActivity();
        // The keyboard stays hidden when the tab appears, and the window pans rather than resizes
        // so the focused coordinate field stays visible while typing.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        searchPlayersButton = (Button) root.findViewById(R.id.search_players_and_alliances);
        searchRangeButton = (Button) root.findViewById(R.id.search_by_range_and_distance);
        abandonedEmpiresButton = (Button) root.findViewById(R.id.search_abandent_empires);
        independentCityButton = (Button) root.findViewById(R.id.independent_city);
        nomadCampButton = (Button) root.findViewById(R.id.search_nomad_camp);
        showOnMapButton = (Button) root.findViewById(R.id.show_on_map);

        searchPlayersButton.setOnClickListener(clickListener);
        searchRangeButton.setOnClickListener(clickListener);
        abandonedEmpiresButton.setOnClickListener(clickListener);
        independentCityButton.setOnClickListener(clickListener);
        nomadCampButton.setOnClickListener(clickListener);
        showOnMapButton.setOnClickListener(clickListener);

        coordXField = (EditText) root.findViewById(R.id.etX);
        // With long click disabled, the text selection and paste menu does not open on this field.
        coordXField.setLongClickable(false);
        // Mode 0 keeps the X field here within 0 to 2000.
        coordXField.addTextChangedListener(new RangeTextWatcher(0, this));

        coordYField = (EditText) root.findViewById(R.id.etY);
        coordYField.setLongClickable(false);
        // Mode 2 keeps the Y field within -1000 to 1000, as in the players' search.
        coordYField.addTextChangedListener(new RangeTextWatcher(2, this));
    }

    public final class SearchButtonClickListener extends SafeClickListener {

        public final MapSearchDetailsFragment fragment;

        public SearchButtonClickListener(MapSearchDetailsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public final void onSafeClick(View v) {
            // Each branch matches one button id; a click on any other view does nothing.
            if (v.getId() == R.id.search_players_and_alliances) {
                // This search needs no dialog: the presenter's callback opens the players and
                // alliances view with no extra arguments.
                BasePresenter presenter = (MapSearchController) getSearchController(fragment);
                NavigationRequest request = new NavigationRequest<>(MapSearchPlayersAndAlliancesView.class, null, null);
                presenter.callback.openView(request);
            } else if (v.getId() == R.id.search_by_range_and_distance) {
                // Only the first four options belong to the range filter
                MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] firstOptions = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
                // firstOptions must hold at least four entries here, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(this.fragment.firstOptions, 0, firstOptions, 0, 4);
                // The range dialog gets the four copied options on the left and all of
                // secondOptions on the right; the chosen pair is handled by
                // SearchRangePickerListener.
                MessageDialog dialog = DialogFactory.createDialog(RangeFilterDialog.class, PickerSearchDialog.createArguments(fragment.getStringRes(R.string.search_all_players), firstOptions, this.fragment.secondOptions), new SearchRangePickerListener(this.fragment));
                dialog.addDismissListener(new MapSearchDismissListener(fragment));
                dialog.show(fragment.getFragmentManager(), "search_all_players");
            } else if (v.getId() == R.id.search_abandent_empires) {
                // The left column here is the value list of the sub-option under firstOptions[4],
                // not the options themselves.
                MessageDialog dialog = DialogFactory.createDialog(SearchFilterPickerDialog.class, PickerSearchDialog.createArguments(fragment.getStringRes(R.string.search_abondoned_empires), this.fragment.firstOptions[4].getSubOption().getValues(), this.fragment.secondOptions), new AbandonedSearchResultListener(this.fragment));
                dialog.addDismissListener(new MapSearchCancelListener(this.fragment));
                dialog.show(fragment.getFragmentManager(), "search_abandoned");
            } else if (v.getId() == R.id.independent_city) {
                // Same pattern with firstOptions[5]; this dialog and the nomad-camp dialog share
                // DetailsDismissListener.
                MessageDialog dialog = DialogFactory.createDialog(LevelDistancePickerDialog.class, PickerSearchDialog.createArguments(fragment.getStringRes(R.string.search_indipendent_cities), this.fragment.firstOptions[5].getSubOption().getValues(), this.fragment.secondOptions), new IndependentSearchResultListener(this.fragment));
                dialog.addDismissListener(new DetailsDismissListener(this.fragment));
                dialog.show(fragment.getFragmentManager(), "search_indipendent");
            } else if (v.getId() == R.id.search_nomad_camp) {
                // Reads firstOptions[6], so the first filter needs at least seven options for this
                // button.
                MessageDialog dialog = DialogFactory.createDialog(ColonyPickerDialog.class, PickerSearchDialog.createArguments(fragment.getStringRes(R.string.search_nomad_camps), this.fragment.firstOptions[6].getSubOption().getValues(), this.fragment.secondOptions), new NomadCampsPickerListener(this.fragment));
                dialog.addDismissListener(new DetailsDismissListener(this.fragment));
                dialog.show(fragment.getFragmentManager(), "search_nomad_camps");
            } else if (v.getId() == R.id.show_on_map) {
                submitCoordinates(this.fragment);
            }
        }
    }

    @Override
    public final void onRefreshUi() {
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_search_details;
    }

    @Override
    public final void updateModel(MapSearchTabDetailsEntity data) {
        MapSearchTabDetailsEntity entity = data;
        super.updateModel(entity);
        // When the entity has no filters, firstOptions and secondOptions keep the values from the
        // earlier model.
        filters = entity.getFilters();
        if (filters != null) {
            // A non-null filters array must hold at least two entries.
            firstOptions = filters[0].getOptions();
            secondOptions = filters[1].getOptions();
        }

        // Visibility is set both ways, so a later model can show the button again after an earlier
        // model hid it.
        if (model.isNomadCampSearchHidden()) {
            nomadCampButton.setVisibility(View.GONE);
        } else {
            nomadCampButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onViewShown() {
        enableViewRoot();
        super.onViewShown();
    }
}
