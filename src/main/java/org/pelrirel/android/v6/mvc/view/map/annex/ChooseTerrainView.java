/*
 * A terrain picker that lists the terrains from getTerrains as radio buttons, shows the bonuses of
 * the checked terrain in a second list, and adds a confirm button to the footer. onRefreshUi reads
 * the coordinates and holding fields from params, clears radioButtons and installs a fresh terrain
 * adapter. Checking a terrain unchecks the others, loads that terrain's bonuses into
 * terrainAdapter, and relabels the button with the "next" string if the terrain has modifiers,
 * otherwise with updateSettlementInfo(). Confirming with a terrain checked calls onClickAction,
 * which subclasses supply; buildArguments writes the choice into params.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.adapter.ModifierListAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.view.ClickableScreen;

public abstract class ChooseTerrainView<S extends Serializable, C extends Controller> extends ClickableScreen<S, C> {
    private ListView terrainsList;
    /**
     * Backs the bonus list; it starts with no items and is refilled through setItems whenever a
     * terrain is checked.
     */
    private ViewProviderAdapter<Labeled> terrainAdapter;
    private Button confirmButton;
    public int holdingType;
    public int coordX;
    public int coordY;
    public boolean hasHolding;
    /**
     * Filled by TerrainListAdapter.getView and cleared on each refresh before a new adapter binds
     * rows.
     */
    private List<RadioButton> radioButtons = new ArrayList();

    @Override
    public final void onChildLayoutReady(View parent) {
        ((TextView) parent.findViewById(R.id.action_description)).setText(getStringRes(R.string.map_choose_terrain));

        terrainsList = (ListView) parent.findViewById(R.id.terrains_list);
        ListView terrainModifiersList = (ListView) parent.findViewById(R.id.terrain_modifiers_list);
        terrainAdapter = new ViewProviderAdapter<Labeled>(getActivity(), new ModifierListAdapter(getActivity()), new Labeled[0]);
        terrainModifiersList.setAdapter(terrainAdapter);

        baseViewFooter.setVisibility(View.VISIBLE);
        confirmButton = new IOButton(getActivity());
        confirmButton.setOnClickListener(this);
        confirmButton.setId(12);
        // The initial label comes from updateSettlementInfo(), the same one shown after picking a
        // terrain without modifiers.
        confirmButton.setText(updateSettlementInfo());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        baseViewFooter.addView(confirmButton, params);
    }

    @Override
    public final void onRefreshUi() {
        String title = params.getString("title");
        if (title != null) {
            setTitle(title);
        }
        Bundle bundle = params;
        coordX = bundle.getInt("x");
        coordY = bundle.getInt("y");
        hasHolding = bundle.getBoolean("has_holding");
        holdingType = bundle.getInt("holdingType");
        // Clearing first keeps buttons bound by the previous adapter out of the selection scan and
        // the single-selection loop.
        radioButtons.clear();
        terrainsList.setAdapter(
                new ViewProviderAdapter(getActivity(), new TerrainListAdapter(), getTerrains())
        );
    }

    @Override
    public final void onViewClicked(int view) {
        // 12 is the id given to the confirm button in the footer
        if (view == 12) {
            RadioButton selectedRadioButton = findCheckedRadioButton();
            if (selectedRadioButton != null) {
                onClickAction();
            } else {
                // With nothing checked, an error dialog is shown and onClickAction is not called.
                super.showErrorResDialog(R.string.map_n_a_selection);
            }
        }
    }

    @Override
    public final int getViewId() {
        return R.layout.view_map_annex_choose_terrain;
    }

    /**
     * Returns the first checked button in list order, or null when none is checked.
     */
    private RadioButton findCheckedRadioButton() {
        RadioButton selectedRadioButton = null;
        Iterator<RadioButton> iterator = this.radioButtons.iterator();
        while (iterator.hasNext()) {
            RadioButton radioButton = iterator.next();
            if (radioButton.isChecked()) {
                selectedRadioButton = radioButton;
                break;
            }
        }
        return selectedRadioButton;
    }

    public final TerrainInfo getSelectedTerrain() {
        RadioButton selectedRadioButton = findCheckedRadioButton();
        // The tag is the TerrainInfo set in getView; returns null when nothing is checked.
        return selectedRadioButton != null ? (TerrainInfo) selectedRadioButton.getTag() : null;
    }

    public abstract String updateSettlementInfo();

    public abstract TerrainInfo[] getTerrains();

    /**
     * Writes into this.params itself; the terrain goes under "terrainId", and a selectedBonusesId
     * of 0 leaves any earlier "modifierId" in place, so buildArguments(5, 0) sets terrainId to 5
     * and keeps the existing modifierId.
     */
    public final Bundle buildArguments(int terrainType, int selectedBonusesId) {
        Bundle bundle = this.params;
        bundle.putInt("terrainId", terrainType);
        if (selectedBonusesId != 0) {
            bundle.putInt("modifierId", selectedBonusesId);
        }
        return bundle;
    }

    private final class TerrainListAdapter<T extends TerrainInfo> implements CompoundButton.OnCheckedChangeListener, ItemViewProvider {
        /**
         * Remembers the checked terrain so rows rebound from a recycled convertView redraw their
         * checked state by id.
         */
        private TerrainInfo checkedTerrain;

        private TerrainListAdapter() {
        }

        @Override
        public final View getView(LayoutInflater inflater, int position, Object o, View convertView, ViewGroup parent) {
            TerrainInfo item = (TerrainInfo) o;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.component_map_annex_choose_terrain_list_item, null);
            }
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.terrain_radio_button);
            radioButton.setText(item.getName());
            radioButton.setTextColor(ChooseTerrainView.this.getResources().getColor(R.color.TextColorInDefaultBackground));
            // The listener is removed before setChecked so that restoring the state does not call
            // onCheckedChanged; it is reattached right after.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(checkedTerrain != null && checkedTerrain.getId() == item.getId());
            radioButton.setOnCheckedChangeListener(this);
            radioButton.setTag(item);
            ChooseTerrainView.this.radioButtons.add(radioButton);
            return view;
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is ignored; each setChecked(false) in the loop re-enters this method with
            // false and returns at once.
            if (isChecked) {
                TerrainInfo terrainInfo = (TerrainInfo) buttonView.getTag();
                checkedTerrain = terrainInfo;
                // keep only the newly checked terrain selected
                for (RadioButton radioButton : ChooseTerrainView.this.radioButtons) {
                    // Matching is by id, so every entry with the checked terrain's id stays
                    // checked.
                    if (((TerrainInfo) radioButton.getTag()).getId() != terrainInfo.getId()) {
                        radioButton.setChecked(false);
                    }
                }
                // The second list now shows only the checked terrain's bonuses.
                ChooseTerrainView.this.terrainAdapter.setItems(terrainInfo.getBonuses());
                // The early return keeps the "next" label from being overwritten by the settlement
                // label below.
                if (terrainInfo.getHasModifiers()) {
                    ChooseTerrainView.this.confirmButton.setText(ChooseTerrainView.this.getStringRes(R.string.map_choose_terrain_next));
                    return;
                }
                ChooseTerrainView.this.confirmButton.setText(ChooseTerrainView.this.updateSettlementInfo());
            }
        }
    }
}
