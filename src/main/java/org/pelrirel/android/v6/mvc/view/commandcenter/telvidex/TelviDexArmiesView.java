/*
 * Shows the model's field and garrison armies as up to two list rows, each a titled grid of unit
 * cells. It lets the user toggle units, select or reset all, and send the selection to be
 * assembled. The selected flags on the model's unit objects hold the selection: taps flip them,
 * the list adapter is notified, and each cell reads its flag back when the grid fills it. Grid
 * positions map to model array indexes because bindItemView builds the cells in array order.
 * onChildLayoutReady must run before applyParams or any tap, since it creates selectedUnits and
 * the footer buttons.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import app.telvidex.ArmiesDirectCallback;
import app.telvidex.ArmiesMissionsCallback;
import app.telvidex.ArmiesPagerController;
import app.mvc.view.BaseTabChild;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity.FieldItems;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity.GarrisonItems;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexArmiesEntity.Units;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexArmiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

public class TelviDexArmiesView extends BaseTabChild<TelviDexArmiesEntity, ArmiesPagerController, Object>
        implements AdapterView.OnItemClickListener {

    /**
     * The common type of FieldItems and GarrisonItems, so loadItems can return both as rows and
     * bindItemView can read their units the same way.
     */
    public interface Army extends Serializable {
        IUnits[] getUnits();
    }

    /**
     * The grid cell factory for one army. armyType is 5 for the field army and 6 for the garrison,
     * and these are the codes onItemClick reads back from each cell's tag.
     */
    public final class UnitItemFactory implements app.ui.adapter.ViewFactory {
        public final int armyType;

        public UnitItemFactory(int armyType) {
            this.armyType = armyType;
        }


        /**
         * Without a recycled view, returns the UnitView prepared in bindItemView and records it in
         * selectedUnits. With a recycled view, reuses it as is, so only the tag and the selected
         * mark are refreshed here, not the icon or counts. The selected mark comes from the model
         * unit at the same position in the matching array.
         */
        @Override
        public final View inflate2(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
            UnitView unitView = (UnitView)item;
            if (null == convertView) {
                selectedUnits.add(unitView);
            } else {
                unitView = (UnitView) convertView;
            }
            unitView.setTag(armyType);
            TelviDexArmiesEntity data = (TelviDexArmiesEntity) getModel(TelviDexArmiesView.this);
            TelviDexArmiesEntity.Units units = data.getUnits();
            IUnits unit = null;
            switch (armyType) {
                case 5:
                    TelviDexArmiesEntity.FieldItems fieldItems = units.getFieldItems();
                    IUnits[] fieldUnits = fieldItems.getUnits();
                    // position indexes the model array directly. This relies on bindItemView
                    // building the grid items in the same order as that array.
                    unit = fieldUnits[position];
                    break;
                case 6:
                    TelviDexArmiesEntity.GarrisonItems garrisonItems = units.getGarrisonItems();
                    IUnits[] garrisonUnits = garrisonItems.getUnits();
                    unit = garrisonUnits[position];
                    break;
            }
            unitView.setIsSelected(unit.isSelected());
            return unitView;
        }
    }

    /**
     * A raw list of the cells the grid factory has handed out; it is emptied whenever selection
     * changes or the data is reloaded.
     */
    public ArrayList selectedUnits;
    public IOButton assembleButton;
    public IOButton selectAllButton;
    public IOButton resetButton;
    public AllianceHoldingsPresenter loader;
    /**
     * Shared by all three footer buttons, each given a distinct id: 0 for select all, 1 for
     * assemble, 2 for reset.
     */
    public final ActionClickListener clickListener = new ActionClickListener(this);

    /**
     * Gives the inner factory the view's model, returned as Serializable, so callers cast it back
     * to TelviDexArmiesEntity.
     */
    public static Serializable getModel(TelviDexArmiesView view) {
        return view.model;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // No dividers and a transparent selector, so rows show no gap and no tap highlight.
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);

        ArrayList<View> views = new ArrayList<>();
        resetButton = new IOButton(getActivity());
        resetButton.setText(R.string.campaign_reset);
        resetButton.setId(2);
        // Reset starts disabled because no unit is selected yet; updateButtons enables it later.
        resetButton.setEnabled(false);
        resetButton.setOnClickListener(clickListener);
        views.add(resetButton);

        selectAllButton = new IOButton(getActivity());
        selectAllButton.setText(R.string.move_army_select_all);
        selectAllButton.setId(0);
        selectAllButton.setOnClickListener(clickListener);
        views.add(selectAllButton);

        assembleButton = new IOButton(getActivity());
        assembleButton.setText(R.string.move_army_assemble);
        assembleButton.setId(1);
        assembleButton.setOnClickListener(clickListener);
        views.add(assembleButton);

        // The footer shows the buttons in the order they were added: reset, select all, assemble.
        TwoColumnsLayout footerView = new TwoColumnsLayout(getActivity(), null);
        footerView.setViews(views);
        baseViewFooter.addView(footerView);

        showFooter();
        selectedUnits = new ArrayList<>();
    }

    /**
     * Select all is enabled when any unit in either army is unselected, and reset when any unit is
     * selected. Example: field units [selected, unselected] and no garrison enable both buttons;
     * all selected disables select all only; empty arrays disable both. With no units the footer
     * is hidden and the buttons are left as they were.
     */
    public final void updateButtons() {
        TelviDexArmiesEntity data = model;
        Units units = data.getUnits();
        if (units == null) hideFooter();
        else {
            TelviDexArmiesEntity.Units items = data.getUnits();
            TelviDexArmiesEntity.FieldItems fieldItems = items.getFieldItems();
            boolean b = false;
            if (null != fieldItems) {
                IUnits[] fieldUnits = fieldItems.getUnits();
                for (int i = 0; i < fieldUnits.length; i++) {
                    if (!fieldUnits[i].isSelected()) {
                        b = true;
                        break;
                    }
                }
            }
            TelviDexArmiesEntity.GarrisonItems items1 = items.getGarrisonItems();
            if (null != items1) {
                IUnits[] garrisonUnits = items1.getUnits();
                for (int i = 0; i < garrisonUnits.length; i++) {
                    if (!garrisonUnits[i].isSelected()) {
                        b = true;
                        break;
                    }
                }
            }
            selectAllButton.setEnabled(b);
            b = false;
            items = model.getUnits();
            fieldItems = items.getFieldItems();
            if (null != fieldItems) {
                IUnits[] fieldUnits = fieldItems.getUnits();
                for (int i = 0; i < fieldUnits.length; i++) {
                    if (fieldUnits[i].isSelected()) {
                        b = true;
                        break;
                    }
                }
            }
            TelviDexArmiesEntity.GarrisonItems garrisonItems = items.getGarrisonItems();
            if (null != garrisonItems) {
                IUnits[] garrisonUnits = garrisonItems.getUnits();
                for (int i = 0; i < garrisonUnits.length; i++) {
                    if (garrisonUnits[i].isSelected()) {
                        b = true;
                        break;
                    }
                }
            }
            resetButton.setEnabled(b);
        }
    }
    
    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        TelviDexArmiesEntity.Units units = model.getUnits();
        // Buttons are recomputed first, then the footer is shown only when the model has units.
        updateButtons();
        if (units == null) hideFooter();
        else showFooter();
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.move_army_no_army_in_holdings);
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // Cells from before the reload are dropped. Then a fresh army load starts, and its result
        // reaches controller.callback through ArmiesDirectCallback.
        selectedUnits.clear();
        AsyncServiceFactory.createAsyncService(TelviDexArmiesAsyncService.class,
                        new ArmiesDirectCallback(controller.callback)).loadArmies();
        loader.refresh();
    }

    /**
     * Rows are the field army and then the garrison, each only when present; with no units an
     * empty array is returned, not null.
     */
    @Override
    public final Object[] loadItems() {
        Units units = model.getUnits();
        if (units != null) {
            FieldItems fieldItems = units.getFieldItems();
            GarrisonItems garrisonItems = units.getGarrisonItems();
            ArrayList<Army> items = new ArrayList<>();
            if (fieldItems != null) {
                items.add(fieldItems);
            }
            if (garrisonItems != null) {
                items.add(garrisonItems);
            }
            Army[] result = new Army[items.size()];
            return items.toArray(result);
        }
        return new Army[0];
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.move_army_armies_item;
    }

    /**
     * Builds a new UnitView for every unit on each bind, in model array order, which lets grid
     * positions index the arrays in inflate2 and onItemClick. The factory code, 5 or 6, follows
     * the army's concrete type.
     */
    @Override
    public final void bindItemView(View item, int position, Object data) {
        Army army = (Army) data;
        TextView title = (TextView) item.findViewById(R.id.title); 
        if (army instanceof TelviDexArmiesEntity.FieldItems) {
            title.setText(R.string.move_army_field_army);
        } else {
            title.setText(R.string.move_army_garrison_army);
        }
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) item.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        IUnits[] units = army.getUnits();
        ArrayList<UnitView> unitViews = new ArrayList<>();
        for (IUnits unit : units) {
            UnitView unitView = new UnitView(getActivity(), null);
            unitView.setView(unit);
            unitViews.add(unitView);
        }
        app.ui.adapter.ViewFactory adapterFactory = null;
        if (army instanceof TelviDexArmiesEntity.FieldItems) {
            adapterFactory = new UnitItemFactory(5);
        } else if (army instanceof TelviDexArmiesEntity.GarrisonItems) {
            adapterFactory = new UnitItemFactory(6);
        }
        gridView.setAdapter(new GenericArrayAdapter(getActivity(), adapterFactory, unitViews.toArray(new UnitView[unitViews.size()])));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set in inflate2 says which army array the position indexes.
        int type = (int)view.getTag();
        Units units = model.getUnits();
        switch (type) {
            case 5:
                FieldItems fieldItems = units.getFieldItems();
                IUnits[] fieldUnits = fieldItems.getUnits();
                IUnits fieldUnit = fieldUnits[position];
                fieldUnit.setSelected(!fieldUnit.isSelected());
                break;
            case 6:
                GarrisonItems garrisonItems = units.getGarrisonItems();
                IUnits[] garrisonUnits = garrisonItems.getUnits();
                IUnits garrisonUnit = garrisonUnits[position];
                garrisonUnit.setSelected(!garrisonUnit.isSelected());
                break;
        }
        // After the flag flips, cached cells are dropped and the adapter is notified so cells
        // reread their selection; then button states follow the new flags.
        selectedUnits.clear();
        adapter4.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * One unit type to move and its source: moveFrom is 1 for the field army and 2 for the
     * garrison, as set in assembleSelectedArmies. It is an inner class, so instances are created
     * through a view instance.
     */
    public class UnitsToMove implements Serializable {
        private static final long serialVersionUID = -8798651139009813737L;
        String type;
        int moveFrom;

        public UnitsToMove(String type, int moveFrom) {
            this.type = type;
            this.moveFrom = moveFrom;
        }

    }

    /**
     * Collects every selected unit, field army first, into UnitsToMove entries. Example: field
     * unit A and garrison unit B selected give [(A,1),(B,2)], sent in one assembleArmies call
     * whose result reaches controller.callback through ArmiesMissionsCallback.
     */
    public static void assembleSelectedArmies(TelviDexArmiesView telvidexFragment) {
        IUnits[] units;
        ArrayList<UnitsToMove> alToMove = new ArrayList<>();
        TelviDexArmiesEntity data = telvidexFragment.model;
        Units items = data.getUnits();
        FieldItems fieldItems = items.getFieldItems();
        if (null != fieldItems) {
            units = fieldItems.getUnits();
            for (int i = 0; i < units.length; i++) {
                if (units[i].isSelected()) {
                    String type = units[i].getType();
                    alToMove.add(telvidexFragment.new UnitsToMove(type, 1));
                }
            }
        }
        GarrisonItems garrisonItems = items.getGarrisonItems();
        if (null != garrisonItems) {
            units = garrisonItems.getUnits();
            for (int i = 0; i < units.length; i++) {
                if (units[i].isSelected()) {
                    String type = units[i].getType();
                    alToMove.add(telvidexFragment.new UnitsToMove(type, 2));
                }
            }
        }

        UnitsToMove[] moves = alToMove.toArray(new UnitsToMove[alToMove.size()]);
        if (moves != null && moves.length > 0) {
            AsyncServiceFactory.createAsyncService(
                    TelviDexArmiesAsyncService.class, new ArmiesMissionsCallback(telvidexFragment.controller.callback))
                    .assembleArmies(moves);
        } else {
            // When nothing is selected, a notice is shown and the assemble button is enabled
            // again.
            telvidexFragment.showNoticeDialog(telvidexFragment.getStringRes(R.string.move_from_armies_nothing_selected));
            telvidexFragment.assembleButton.setEnabled(true);
        }
    }

    /**
     * Sets every unit's flag in both armies, then drops cached cells and notifies the adapter so
     * the cells redraw; button states are not recomputed here.
     */
    public static void setAllUnitsSelected(TelviDexArmiesView telvidexFragment, boolean selected) {
        TelviDexArmiesEntity data = telvidexFragment.model;
        Units items = data.getUnits();
        FieldItems fieldItems = items.getFieldItems();
        if (null != fieldItems) {
            IUnits[] fieldUnits = fieldItems.getUnits();
            for (int i = 0; i < fieldUnits.length; i++) {
                fieldUnits[i].setSelected(selected);
            }
        }
        GarrisonItems garrisonItems = items.getGarrisonItems();
        if (null != garrisonItems) {
            IUnits[] garrisonUnits = garrisonItems.getUnits();
            for (int i = 0; i < garrisonUnits.length; i++) {
                garrisonUnits[i].setSelected(selected);
            }
        }
        telvidexFragment.selectedUnits.clear();
        telvidexFragment.adapter4.notifyDataSetChanged();
    }
}
