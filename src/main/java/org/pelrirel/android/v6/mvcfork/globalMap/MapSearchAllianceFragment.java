/*
 * Drives the alliance tab of the global map search. The header has a type picker and a war picker,
 * and their choices become searches sent to the MapSearchController. onRefreshUi reads the tab
 * model to decide whether the war picker appears and which alliances it offers. onFilterSelected
 * turns a pick into either a search by alliance name or a filter search with parameters.
 * onViewResult stores the returned rows in searchResults2, which loadItems hands to the list, and
 * a pick in one field clears the other so only one shows a choice.
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;

public class MapSearchAllianceFragment extends GlobalMapSearchBaseFragment {

	private ColonTextView warText;
	EditText typeEdit;
	EditText warEdit;
	


    AbstractView<MapSearchTabMyAllianceEntity, MapSearchController>.ViewClickListener listener;

    {
        // Built in an instance initializer so it exists before onChildLayoutReady attaches it to
        // both edit fields. The war picker offers alliancesItems, which stays null until
        // onRefreshUi fills it.
        listener = new ViewClickListener() {
            @Override
            public final void onInnerClick(View view) {
                switch (view.getId()) {
                    case R.id.type_edit:
                        // Order matters: the picked position arrives as value.value in
                        // onFilterSelected, where 0 means the player's own alliance and 1 to 4 map
                        // to search options 9 to 12.
                        String[] optionsType = {
                                getStringRes(R.string.my_allies),
                                getStringRes(R.string.my_allies_tp),
                                getStringRes(R.string.my_allies_mp),
                                getStringRes(R.string.my_allies_colonies),
                                getStringRes(R.string.my_allies_holdings)
                        };
                        showFilterPicker(getStringRes(R.string.select_type), optionsType, typeEdit);
                        break;
                    case R.id.war_edit:
                        showFilterPicker(getStringRes(R.string.select_alliance), alliancesItems, warEdit);
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * Alliances of the first war entry in the model; null until onRefreshUi sees a non-empty
     * alliancesInWar.
     */
    MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliancesItems;
    /**
     * Rows from the latest filter result, kept apart from the base class's searchResults;
     * loadItems returns this array.
     */
    MapSearchByFilterEntity.SearchResultsItem[] searchResults2;

    @Override
    public final Object[] loadItems() {
        return searchResults2;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_alliance_forked;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        warText = (ColonTextView) view.findViewById(R.id.war_text);

        typeEdit = (EditText) view.findViewById(R.id.type_edit);
        typeEdit.setLongClickable(false);
        warEdit = (EditText) view.findViewById(R.id.war_edit);
        warEdit.setLongClickable(false);

        typeEdit.setOnClickListener(listener);
        warEdit.setOnClickListener(listener);
    }

    @Override
    public final void onRefreshUi() {
        MapSearchTabMyAllianceEntity.AlliancesInWarItem[] inWar = ((MapSearchTabMyAllianceEntity) model)
                .alliancesInWar;
        // With no war entries both the label and the picker are hidden, and alliancesItems keeps
        // whatever it held before.
        if (inWar != null && inWar.length > 0) {
            // Only the first war entry's alliances are offered.
            alliancesItems = inWar[0].alliances;
            warText.setVisibility(View.VISIBLE);
            warEdit.setVisibility(View.VISIBLE);
        } else {
            warText.setVisibility(View.GONE);
            warEdit.setVisibility(View.GONE);
        }
    }
    
    @Override
    public final void onViewResult(Object data, Bundle arguments) {
        // Other result types are ignored, which leaves the current rows in place.
        if (data instanceof MapSearchByFilterEntity) {
            MapSearchByFilterEntity entity = (MapSearchByFilterEntity) data;
            searchResults2 = entity.searchResults;
            // A null result shows the no-results text, while any non-null array, even an empty
            // one, blanks that text.
            if (searchResults2 != null) {
            	emptyText.setText("");
            } else {
                emptyText.setText(R.string.no_results_found);
            }
            refreshData2();
        }
    }

    @Override
    protected final void onFilterSelected(EditText editText, PickerDialogValue value) {
        editText.setText(value.text);
        // The switch runs for either field, so a war pick also sets iconRes from its position.
        // Example: type position 2 sets the military post icon and option 10, so the search sends
        // filter 6, option 10.
        SearchParams params = new SearchParams();
        params.filter = 6;
        switch (value.value) {
            // Position 0 clears the icon and leaves params.option at its default.
            case 0:
                iconRes = 0;
                break;
            case 1:
                iconRes = R.drawable.img_side_menu_trade_post;
                params.option = 9;
                break;
            case 2:
                iconRes = R.drawable.img_side_menu_military_post;
                params.option = 10;
                break;
            case 3:
                iconRes = R.drawable.img_side_menu_provincies_number_1;
                params.option = 11;
                break;
            case 4:
                iconRes = R.drawable.img_side_menu_rally_point;
                params.option = 12;
                break;
            default:
                break;
        }
        // Compared by reference to the fields set in onChildLayoutReady. A war pick searches by
        // the display text of the chosen alliance.
        if (editText == warEdit) {
            typeEdit.setText("");
            ((MapSearchController) controller).searchByAlliance(value.text);
        } else if (editText == typeEdit) {
            warEdit.setText("");
            // Position 0 (my allies) searches by the model's own allianceName instead of sending
            // params.
            if (value.value == 0) {
                String allianceName = ((MapSearchTabMyAllianceEntity) model).allianceName;
                ((MapSearchController) controller).searchByAlliance(allianceName);
            } else {
                ((MapSearchController) controller).searchWithParams(2, new SearchParams[]{params});
            }
        }
    }
}
