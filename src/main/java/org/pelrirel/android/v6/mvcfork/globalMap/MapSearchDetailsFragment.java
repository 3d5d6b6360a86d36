/*
 * Drives the details tab of the global map search. The user picks a type, then an option and a
 * distance, and a search runs once all three are set. updateModel takes the type and distance
 * option lists from the model's first two filters. onFilterSelected swaps the option list to match
 * the chosen type, clears the dependent selections and builds the search parameters. typeIndex,
 * optionIndex and distanceIndex hold the picked positions, with -1 meaning nothing picked, and the
 * row binders read typeIndex to draw each result row differently per type.
 */
package org.pelrirel.android.v6.mvcfork.globalMap;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;
import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.ViewUtils;

public class MapSearchDetailsFragment extends GlobalMapSearchBaseFragment {

    EditText typeEdit;
    EditText optionsEdit;
    EditText distanceEdit;
    /**
     * Picker title for the options field, set together with currentOptions when a type is chosen.
     */
    String selectTitle;
    String[] typeNames;
    /**
     * Holds either OptionsItem[] (range choices) or ValuesItem[] (sub-option values), depending on
     * typeIndex; getOptionId resolves picks against whichever it holds.
     */
    Object[] currentOptions;
    /**
     * Options of filters[1], offered by the distance picker.
     */
    MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] distanceOptions;
    private ColonTextView optionsText;
    private MapSearchTabDetailsEntity.FiltersItem[] filters;
    /**
     * Options of filters[0]: positions 0 to 3 are the range choices, and positions 4, 5 and 6
     * carry the sub-option lists for types 1, 2 and 3.
     */
    private MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] typeOptions;
    /**
     * Each index is -1 until picked. All three are reset in onChildLayoutReady, and optionIndex
     * and distanceIndex are reset again on every type pick.
     */
    private int typeIndex;
    private int distanceIndex;
    private int optionIndex;

    AbstractView<MapSearchTabDetailsEntity, MapSearchController>.ViewClickListener listener = new ViewClickListener() {
        @Override
        public final void onInnerClick(View view) {
            switch (view.getId()) {
                case R.id.type_edit:
                    // Positions match typeIndex cases 0 to 3 in onFilterSelected and in the row
                    // binders.
                    typeNames = new String[]{
                            getStringRes(R.string.by_range),
                            getStringRes(R.string.abandoned_empires),
                            getStringRes(R.string.indipendent_cities),
                            getStringRes(R.string.barbarian_camps)
                    };
                    showFilterPicker(getStringRes(R.string.select_type), typeNames, typeEdit);
                    break;
                case R.id.options_edit:
                    // Until updateModel receives filters there is no list, and the tap does
                    // nothing.
                    if (currentOptions != null) {
                        showFilterPicker(selectTitle, currentOptions, optionsEdit);
                    }
                    break;
                case R.id.distance_edit:
                    showFilterPicker(getStringRes(R.string.select_distance), distanceOptions, distanceEdit);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public final void updateModel(Serializable serializable) {
        MapSearchTabDetailsEntity entity = (MapSearchTabDetailsEntity) serializable;
        super.updateModel(entity);

        filters = entity.filters;
        // Needs at least two filters and at least four options in the first one; with fewer, the
        // array access or arraycopy throws.
        if (filters != null) {
            typeOptions = filters[0].options;
            distanceOptions = filters[1].options;
            // The first four type options are the range choices
            MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] copyRangeTypes = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
            // A copy limited to four entries keeps the sub-option carriers at positions 4 to 6 out
            // of the range picker.
            System.arraycopy(typeOptions, 0, copyRangeTypes, 0, 4);
            currentOptions = copyRangeTypes;
        }
    }

    @Override
    public final Object[] loadItems() {
        return searchResults;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_details_forked;
    }

    @Override
    protected final void updateHoldingIcon() {
        // Only type 1 shows the icon. INVISIBLE rather than GONE keeps its space in the layout.
        if (typeIndex == 1) {
            holdingTypeImage.setVisibility(View.VISIBLE);
            Bitmap dot = loadBitmap(ImageUtil.getGlobalMapImagePath("img_map_goldmine_full"));
            holdingTypeImage.setImageBitmap(dot);
        } else {
            holdingTypeImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected final void bindAvatar(View detailsRow, MapSearchByFilterEntity.SearchResultsItem item) {
        // Rows with an avatar URL use the base binding; the rest get a map image in the
        // placeholder.
        if (item.avatarUrl != null) {
            super.bindAvatar(detailsRow, item);
        } else {
            String picSrc;
            if (item.type != null) {
                // Example: type "3" with level "5" gives nomad_camp/nomad_camp_3_5.png.
                String formattedTypeName = String.format("nomad_camp/nomad_camp_%1$s_%2$s.png", item.type, item.level);
                picSrc = ImageUtil.getGlobalMapImagePath(formattedTypeName);
            } else {
                // Rows without a type are drawn as cities, and their level must parse as an
                // integer. Example: "4" gives city/city_2004.png.
                String formattedCityName = String.format("city/city_%1$d.png", 2000 + Integer.parseInt(item.level));
                picSrc = ImageUtil.getGlobalMapImagePath(formattedCityName);
            }
            Bitmap navPoint = loadBitmap(picSrc);
            avatarPlaceholder.setImageBitmap(navPoint);
            avatarView.setVisibility(View.INVISIBLE);
            avatarPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void bindName(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        // Types 0 and 1 use the base name layout with its label; types 2 and 3 hide the label and
        // show only the raw name.
        switch (typeIndex) {
            case 0:
            case 1:
                nameLabel.setVisibility(View.VISIBLE);
                super.bindName(view, item);
                break;
            default:
                nameLabel.setVisibility(View.GONE);
                nameValue.setText(item.name);
                break;
        }
    }

    @Override
    protected final void bindLevel(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        // Types 2 and 3 show the raw level text under a plain level label.
        switch (typeIndex) {
            case 0:
            case 1:
                super.bindLevel(view, item);
                break;
            default:
                levelLabel.setText(R.string.level);
                levelValue.setText(item.level);
                break;
        }
    }

    @Override
    protected final void bindAlliance(View view, MapSearchByFilterEntity.SearchResultsItem item) {
        // Type 2 hides the type row. Type 3 turns it into the barbarian camp type, and types 0 and
        // 1 fall back to the base alliance binding.
        switch (typeIndex) {
            case 0:
            case 1:
            case 3:
                typeLabel.setVisibility(View.VISIBLE);
                typeValue.setVisibility(View.VISIBLE);

                if (typeIndex == 3) {
                    typeLabel.setText(R.string.type);
                    // Here item.type holds a numeric camp id, and the camp name and colour come
                    // from ViewUtils.
                    int barbarianTypeId = Integer.parseInt(item.type);
                    String barbarianType = ViewUtils.getNomadCampName(barbarianTypeId, getActivity());
                    int color = ViewUtils.getNomadCampColor(barbarianTypeId, getActivity());
                    typeValue.setTextColor(color);

                    typeValue.setText(barbarianType);
                    typeValue.setTypeface(null, Typeface.BOLD);
                } else {
                    super.bindAlliance(view, item);
                }

                break;
            default:
                typeLabel.setVisibility(View.GONE);
                typeValue.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);

        // All three start unselected, so no search fires until each picker has been used.
        typeIndex = distanceIndex = optionIndex = -1;

        optionsText = (ColonTextView) view.findViewById(R.id.options_text);

        typeEdit = (EditText) view.findViewById(R.id.type_edit);
        typeEdit.setLongClickable(false);

        optionsEdit = (EditText) view.findViewById(R.id.options_edit);
        optionsEdit.setLongClickable(false);

        distanceEdit = (EditText) view.findViewById(R.id.distance_edit);
        distanceEdit.setLongClickable(false);

        typeEdit.setOnClickListener(listener);
        optionsEdit.setOnClickListener(listener);
        distanceEdit.setOnClickListener(listener);
    }

    @Override
    protected final void onFilterSelected(EditText editText, PickerDialogValue value) {
        editText.setText(value.text);
        if (editText.getId() == R.id.type_edit) {
            // The tags on the dependent fields reset to 0 only when the type actually changes;
            // picking the same type again keeps them.
            if (typeIndex != value.value) {
                optionsEdit.setTag(R.id.SEARCH_SELECTED_TAG, 0);
                distanceEdit.setTag(R.id.SEARCH_SELECTED_TAG, 0);
            }
            typeIndex = value.value;

            // Any type pick, even of the same type, drops the option and distance choices, so a
            // new search needs both to be picked again.
            optionIndex = -1;
            optionsEdit.setText("");

            distanceIndex = -1;
            distanceEdit.setText("");

            // Clearing the results before refreshData2 empties the list while the new choices are
            // made.
            searchResults = null;

            // There is no default branch: a position outside 0 to 3 leaves currentOptions and both
            // titles unchanged.
            switch (typeIndex) {
                case 0:
                    selectTitle = getStringRes(R.string.select_range);
                    optionsText.setText(R.string.range);
                    MapSearchTabDetailsEntity.FiltersItem.OptionsItem[] copyRangeTypes = new MapSearchTabDetailsEntity.FiltersItem.OptionsItem[4];
                    System.arraycopy(typeOptions, 0, copyRangeTypes, 0, 4);
                    currentOptions = copyRangeTypes;
                    break;
                case 1:
                    selectTitle = getStringRes(R.string.select_points);
                    optionsText.setText(R.string.points);
                    currentOptions = typeOptions[4].subOption.values;
                    break;
                case 2:
                    selectTitle = getStringRes(R.string.select_level);
                    optionsText.setText(R.string.level);
                    currentOptions = typeOptions[5].subOption.values;
                    break;
                case 3:
                    selectTitle = getStringRes(R.string.select_level);
                    optionsText.setText(R.string.level);
                    currentOptions = typeOptions[6].subOption.values;
                    break;
            }
            refreshData2();
        } else if (editText.getId() == R.id.options_edit) {
            optionIndex = value.value;
        } else if (editText.getId() == R.id.distance_edit) {
            distanceIndex = value.value;
        }
        // Reached after every pick. Once all three are set, each later option or distance pick
        // searches again at once.
        if (typeIndex != -1 && optionIndex != -1 && distanceIndex != -1) {
            // Example: type 2, option position 1 and distance position 0 send first filter
            // filters[0].id with option typeOptions[5].id and subOption equal to the id of
            // values[1]. They then send filter filters[1].id with option distanceOptions[0].id.
            int selectedOption = getOptionId(currentOptions, optionIndex);
            int selectedDistance = getOptionId(distanceOptions, distanceIndex);
            SearchParams distanceParams = new SearchParams();
            distanceParams.filter = filters[1].id;
            distanceParams.option = selectedDistance;

            SearchParams searchParams = new SearchParams();
            searchParams.filter = filters[0].id;
            switch (typeIndex) {
                case 0:
                    // Range choices are options of the type filter itself, so their id goes in
                    // option and no subOption is set.
                    searchParams.option = selectedOption;
                    break;
                case 1:
                    searchParams.option = typeOptions[4].id;
                    searchParams.subOption = selectedOption;
                    break;
                case 2:
                    searchParams.option = typeOptions[5].id;
                    searchParams.subOption = selectedOption;
                    break;
                case 3:
                    searchParams.option = typeOptions[6].id;
                    searchParams.subOption = selectedOption;
                    break;
            }
            // The type parameters come before the distance parameters in the array.
            SearchParams[] params = new SearchParams[]{searchParams, distanceParams};
            ((MapSearchController) controller).searchWithParams(1, params);
        }
    }

    /**
     * Returns the id at index from either array type the options list can hold; any other input,
     * including null, yields 0. The index must lie within the array.
     */
    private static int getOptionId(Object[] options, int index) {
        int option = 0;
        if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) {
            option = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem[]) options)[index].id;
        } else if (options instanceof MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) {
            option = ((MapSearchTabDetailsEntity.FiltersItem.OptionsItem.SubOption.ValuesItem[]) options)[index].id;
        }
        return option;
    }
}
