package app.mapsearch;

import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

import org.pelrirel.android.v6.mvcfork.controller.mapsearch.MapSearchController;

/**
 * "My alliance" tab of the map search. A type picker searches the allies or their trade posts,
 * military posts, colonies or holdings; a war picker, shown only while the alliance is at war,
 * searches the players of an enemy alliance. A pick in either field clears the other one.
 */
public class MapSearchAllianceFragment extends MapSearchBaseView<MapSearchTabMyAllianceEntity, MapSearchController, SearchResultsItem> {
    public ColonTextView warText;
    public EditText typeEdit;
    public EditText warEdit;
    /**
     * Alliances of the first war entry; null until onRefreshUi finds the alliance at war.
     */
    public MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliancesItems;
    public final ClickHandler clickHandler = new ClickHandler();

    public final class ClickHandler extends AbstractView<MapSearchTabMyAllianceEntity, MapSearchController>.SafeClickListener {

        @Override
        public final void onSafeClick(View view) {
            MapSearchAllianceFragment fragment = MapSearchAllianceFragment.this;
            if (view.getId() == R.id.type_edit) {
                // The order here fixes the index onTypePicked receives: 0 searches the allies by
                // the own alliance name, 1 to 4 map to the options 9 to 12.
                fragment.showTypePicker(fragment.getStringRes(R.string.select_type), new String[]{
                        fragment.getStringRes(R.string.my_allies),
                        fragment.getStringRes(R.string.my_allies_tp),
                        fragment.getStringRes(R.string.my_allies_mp),
                        fragment.getStringRes(R.string.my_allies_colonies),
                        fragment.getStringRes(R.string.my_allies_holdings)}, fragment.typeEdit);
            } else if (view.getId() == R.id.war_edit && fragment.alliancesItems != null) {
                fragment.showTypePicker(fragment.getStringRes(R.string.select_alliance), fragment.alliancesItems, fragment.warEdit);
            }
        }
    }

    @Override
    public final SearchResultsItem[] loadItems() {
        // The array stored by onResult; null before the first result.
        return this.searchResults;
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.view_map_search_alliance_forked;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);
        this.warText = (ColonTextView) layout.findViewById(R.id.war_text);
        this.typeEdit = (EditText) layout.findViewById(R.id.type_edit);
        this.typeEdit.setLongClickable(false);
        this.warEdit = (EditText) layout.findViewById(R.id.war_edit);
        this.warEdit.setLongClickable(false);
        this.typeEdit.setOnClickListener(this.clickHandler);
        this.warEdit.setOnClickListener(this.clickHandler);
    }

    @Override
    public final void onRefreshUi() {
        MapSearchTabMyAllianceEntity.AlliancesInWarItem[] inWar = ((MapSearchTabMyAllianceEntity) model).getAlliancesInWar();
        // Only the first war entry's alliances are offered.
        if (inWar != null && inWar.length > 0 && inWar[0].getAlliances() != null) {
            this.alliancesItems = inWar[0].getAlliances();
            this.warText.setVisibility(View.VISIBLE);
            this.warEdit.setVisibility(View.VISIBLE);
        } else {
            this.alliancesItems = null;
            this.warText.setVisibility(View.GONE);
            this.warEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTypePicked(EditText editText, PickerDialogValue value) {
        editText.setText(value.text);
        if (editText == this.warEdit) {
            // An enemy alliance: its players are searched by the alliance name.
            this.typeEdit.setText("");
            this.typeIconRes = 0;
            this.controller.searchByAlliance(this.alliancesItems[value.value].getName());
            return;
        }
        this.warEdit.setText("");
        SearchParams params = new SearchParams();
        params.filter = 6;
        switch (value.value) {
            case 1:
                this.typeIconRes = R.drawable.img_side_menu_trade_post;
                params.option = 9;
                break;
            case 2:
                this.typeIconRes = R.drawable.img_side_menu_military_post;
                params.option = 10;
                break;
            case 3:
                this.typeIconRes = R.drawable.img_side_menu_provincies_number_1;
                params.option = 11;
                break;
            case 4:
                this.typeIconRes = R.drawable.img_side_menu_rally_point;
                params.option = 12;
                break;
            default:
                // Entry 0: the allies themselves, searched by the own alliance name.
                this.typeIconRes = 0;
                this.controller.searchByAlliance(((MapSearchTabMyAllianceEntity) model).allianceName);
                return;
        }
        this.controller.searchWithParams(2, new SearchParams[]{params});
    }
}
