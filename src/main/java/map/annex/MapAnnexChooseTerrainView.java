/*
 * Shows the terrains supplied by a subclass as single-choice radio rows, with a second list
 * showing the modifiers of the checked terrain. onChildLayoutReady sets up both lists, with the
 * modifier list empty at first, and adds a centred confirm button. onRefreshUi reads the title,
 * coordinates and holding values from params, clears the collected buttons and rebinds the terrain
 * list. Checking a terrain in TerrainItemAdapter unchecks the other rows by id, loads that
 * terrain's modifiers and switches the button label between a "next" text and the subclass label.
 * The confirm click passes on only when some row is checked; putTerrainArgs writes the chosen ids
 * back into params.
 */
package map.annex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.Selectable;
import app.ui.adapter.ViewFactory;

import annexmodel.Terrain;

import app.apiclient.internal.TerrainModifierViewBinder;

import controllers.BaseBodyController;

import java.io.Serializable;

/**
 * S is the entity type the view renders and C its controller type, both handed on to
 * BaseClickFragment.
 */
public abstract class MapAnnexChooseTerrainView<S extends Serializable, C extends BaseBodyController> extends org.pelrirel.android.v6.mvc.view.BaseClickFragment<S, C> {

    public org.pelrirel.android.v6.custom.view.IOButton confirmButton;

    public android.widget.ListView terrainsList;
    /**
     * Starts with no items; each newly checked terrain replaces its contents with that terrain's
     * modifiers.
     */
    public GenericArrayAdapter<Selectable> modifierAdapter;
    /**
     * Every button bound by inflate2 is appended here and none is removed until the adapter is
     * rebuilt. A recycled row can
     * therefore appear more than once, which both scans over this list tolerate.
     */
    public final java.util.ArrayList<android.widget.RadioButton> radioButtons = new java.util.ArrayList<android.widget.RadioButton>();

    public int posX;
    public int posY;
    /**
     * These come from params on each refresh; missing keys read as false and 0.
     */
    public boolean hasHolding;
    public int holdingType;

    @Override
    public final void onChildLayoutReady(View root) {
        ((android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.action_description)).setText(getStringRes(org.pelrirel.android.v6.R.string.map_choose_terrain));

        terrainsList = (android.widget.ListView) root.findViewById(org.pelrirel.android.v6.R.id.terrains_list);

        android.widget.ListView terrainsModifiersList = (android.widget.ListView) root.findViewById(org.pelrirel.android.v6.R.id.terrain_modifiers_list);
        // TerrainModifierViewBinder renders the modifier rows, while the terrain rows use
        // TerrainItemAdapter.
        modifierAdapter = new GenericArrayAdapter<Selectable>(getActivity(), new TerrainModifierViewBinder(getActivity()), new Selectable[0]);
        terrainsModifiersList.setAdapter(modifierAdapter);

        baseViewFooter.setVisibility(android.view.View.VISIBLE);
        confirmButton = new org.pelrirel.android.v6.custom.view.IOButton(getActivity());
        confirmButton.setOnClickListener(this);
        // Id checked in onButtonClicked
        confirmButton.setId(12);
        confirmButton.setText(getButtonLabel());

        android.widget.FrameLayout.LayoutParams tParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
        tParams.gravity = android.view.Gravity.CENTER;
        baseViewFooter.addView(confirmButton, tParams);
    }

    @Override
    public final void onRefreshUi() {
        final String title = params.getString("title");
        if (title != null) {
            setTitleText(title);
        }

        final android.os.Bundle arguments = params;
        posX = arguments.getInt("x");
        posY = arguments.getInt("y");
        hasHolding = params.getBoolean("has_holding");
        holdingType = params.getInt("holdingType");

        // Clearing before rebinding stops buttons from the previous adapter from counting as a
        // selection or being reset.
        radioButtons.clear();
        // A new TerrainItemAdapter means no terrain is remembered as checked after a refresh.
        GenericArrayAdapter adapter = new GenericArrayAdapter<>(getActivity(), new TerrainItemAdapter<Terrain>(), getTerrains());
        terrainsList.setAdapter(adapter);
    }

    public abstract Terrain[] getTerrains();

    @Override
    public final void onButtonClicked(int id) {
        // Clicks with any other id are ignored.
        if (id == 12) {
            boolean radioButtonIsChecked = false;
            for (android.widget.RadioButton rb : radioButtons) {
                if (rb.isChecked()) {
                    radioButtonIsChecked = true;
                    break;
                }
            }

            if (radioButtonIsChecked) {
                confirmSelection();
            } else {
                showErrorCodeDialog(org.pelrirel.android.v6.R.string.map_n_a_selection);
            }
        }
    }


    /**
     * It writes into params itself and returns that same bundle. A modifierId of 0 means no
     * modifier: putTerrainArgs(5, 0) stores only terrainId 5 and leaves any earlier "modifierId"
     * in place.
     */
    public final android.os.Bundle putTerrainArgs(int terrainId, int modifierId) {
        final android.os.Bundle arguments = params;
        arguments.putInt("terrainId", terrainId);
        if (modifierId != 0) {
            arguments.putInt("modifierId", modifierId);
        }

        return arguments;
    }

    @Override
    public final int getViewId() {
        return org.pelrirel.android.v6.R.layout.view_map_annex_choose_terrain;
    }

    public abstract java.lang.String getButtonLabel();

    public final class TerrainItemAdapter<T extends Terrain> implements ViewFactory, android.widget.CompoundButton.OnCheckedChangeListener {

        private Terrain checkedTerrain;

        @Override
        public final View inflate2(LayoutInflater inflater, int index, Object item, View old, ViewGroup parent) {
            final Terrain terrain = (Terrain) item;
            View v = old;
            if (v == null) {
                v = inflater.inflate(org.pelrirel.android.v6.R.layout.component_map_annex_choose_terrain_list_item, null);
            }

            // The row layout is inflated with no parent when no old view is given; otherwise the
            // old view is reused.
            android.widget.RadioButton button = (android.widget.RadioButton) v.findViewById(org.pelrirel.android.v6.R.id.terrain_radio_button);
            button.setText(terrain.getName());
            button.setTextColor(getResources().getColor(org.pelrirel.android.v6.R.color.TextColorInDefaultBackground));
            // With the listener detached, restoring the state here does not trigger the reset and
            // modifier reload in onCheckedChanged.
            button.setOnCheckedChangeListener(null);
            // The state is taken from checkedTerrain by id, so a recycled row cannot keep a check
            // that belonged to another terrain.
            button.setChecked(checkedTerrain != null && checkedTerrain.getId() == terrain.getId());
            button.setOnCheckedChangeListener(this);
            // The tag lets onCheckedChanged and its reset loop find each row's terrain.
            button.setTag(terrain);
            radioButtons.add(button);

            return v;
        }

        @Override
        public final void onCheckedChanged(android.widget.CompoundButton view, boolean isChecked) {
            // Only a newly checked button acts; the false callbacks caused by the loop below
            // return at once.
            if (isChecked) {
                Terrain terrain = (Terrain) view.getTag();
                checkedTerrain = terrain;

                // Reset other radioButtons
                for (android.widget.RadioButton rb : radioButtons) {
                    Terrain rbTerrain = (Terrain) rb.getTag();
                    if (rbTerrain.getId() != terrain.getId()) {
                        rb.setChecked(false);
                    }
                }

                // The modifier list shows only the terrain that was checked last.
                modifierAdapter.setItems(terrain.getModifiers());

                // The label is recomputed on every check, so going from a terrain with a next step
                // to one without restores the subclass label.
                if (terrain.hasNextStep()) {
                    confirmButton.setText(getStringRes(org.pelrirel.android.v6.R.string.map_choose_terrain_next));
                } else {
                    confirmButton.setText(getButtonLabel());
                }
            }
        }
    }
}
