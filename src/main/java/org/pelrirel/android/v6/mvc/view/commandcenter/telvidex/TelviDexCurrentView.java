/*
 * Shows the model's units in a grid so the user can pick how many of each to send, then passes the
 * chosen counts to the controller. onChildLayoutReady binds the grid, the empty text and two
 * footers, and onRefreshUi builds the adapter from model.units. Tapping a cell swaps the main
 * footer for a slider footer; select or cancel ends the edit and brings the main footer back. The
 * units array is changed in place by every click handler, and the adapter re-reads it after each
 * notifyDataSetChanged.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex.TelviDexCurrentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class TelviDexCurrentView extends TabFragment<TelviDexCurrentEntity, TelviDexCurrentController> implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private TextView emptyView;

    /**
     * The unit being edited, null until the first grid tap; select and cancel dereference it, so
     * they rely on the unit footer being shown only after onItemClick has set it.
     */
    TelviDexCurrentEntity.UnitsItem selectedUnit;

    CustomSlider countSlider;

    private LinearLayout mainFooter;
    private LinearLayout unitFooter;

    /**
     * Holds the same array reference as model.units, so every change made here also changes the
     * model's items.
     */
    TelviDexCurrentEntity.UnitsItem units[];

    private Button resetButton;
    private Button allButton;
    private Button nextButton;

    ViewProviderAdapter<TelviDexCurrentEntity.UnitsItem> adapter;

    /**
     * Set in the constructor so the base class uses the campaign footer layout for this tab.
     */
    public TelviDexCurrentView() {
        baseFooterLayout = R.layout.campaign_footer;
    }

    @Override
    public int getViewId() {
        return R.layout.grid_view;
    }

    @Override
    public void onRefreshUi() {
        // When there are no units the old adapter is kept, and only the visibility of the grid and
        // the empty text changes.
        units = model.units;
        if (units != null && units.length > 0) {
            UnitViewFactory unitViewFactory = new UnitViewFactory();
            adapter = new ViewProviderAdapter<TelviDexCurrentEntity.UnitsItem>(getActivity(), unitViewFactory, units);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
        updateUnitFooterVisibility();
    }

    @Override
    public void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);

        gridView = (GridView) layout.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        emptyView = (TextView) layout.findViewById(R.id.empty_view);

        unitFooter = (LinearLayout) layout.findViewById(R.id.unit_footer);
        countSlider = (CustomSlider) layout.findViewById(R.id.custom_slider);
        Button button = (Button) layout.findViewById(R.id.select);
        button.setOnClickListener(clickListener);
        button = (Button) layout.findViewById(R.id.cancel);
        button.setOnClickListener(clickListener);
        // The slider footer stays hidden until a cell is tapped.
        unitFooter.setVisibility(View.GONE);

        mainFooter = (LinearLayout) layout.findViewById(R.id.main_footer);
        resetButton = (Button) layout.findViewById(R.id.reset_seleced);
        resetButton.setOnClickListener(clickListener);
        allButton = (Button) layout.findViewById(R.id.all);
        allButton.setOnClickListener(clickListener);
        nextButton = (Button) layout.findViewById(R.id.next);
        nextButton.setOnClickListener(clickListener);
        mainFooter.setVisibility(View.VISIBLE);

        // The footer stays hidden until onRefreshUi knows whether there are units.
        hideFooter();
    }

    /**
     * Turns each UnitsItem into a UnitView for the adapter, passing the selection flag and, when
     * the unit has any count, the chosen campaign count.
     */
    private final class UnitViewFactory implements ItemViewProvider {
        @Override
        public View getView(LayoutInflater inflater, int position, Object itemType, View convertView, ViewGroup parent) {
            TelviDexCurrentEntity.UnitsItem unitsItem = (TelviDexCurrentEntity.UnitsItem) itemType;
            View view = convertView;
            // setView runs for new and recycled views alike, so a recycled cell shows this unit.
            if (convertView == null) {
                view = new UnitView(getActivity());
            }
            ((UnitView) view).setView(unitsItem);
            // setPrepared is called only for units with count above zero.
            if (unitsItem.count > 0) {
                ((UnitView) view).setPrepared(unitsItem.campaignCount);
            }
            if (unitsItem.selected) {
                ((UnitView) view).select();
            } else {
                ((UnitView) view).deselect();
            }
            return view;
        }
    }

    AbstractView<TelviDexCurrentEntity, TelviDexCurrentController>.ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            switch (v.getId()) {
                case R.id.select: {
                    // The slider's maximum is the unit's count, so with count 12 and the slider at
                    // 5, campaignCount becomes 5.
                    selectedUnit.campaignCount = countSlider.getValue();
                    updateSettlementInfo();
                    updateButtons();
                    break;
                }
                // Cancel keeps the old campaignCount and only ends the edit.
                case R.id.cancel: {
                    updateSettlementInfo();
                    break;
                }
                case R.id.reset_seleced: {
                    // Reset clears both the selection flag and the chosen count of every unit.
                    for (int i = 0; i < units.length; i++) {
                        units[i].selected = false;
                        units[i].campaignCount = 0;
                    }
                    adapter.notifyDataSetChanged();
                    onTabStarted();
                    updateButtons();
                    break;
                }
                case R.id.all: {
                    for (int i = 0; i < units.length; i++) {
                        // For example, a unit with count 7 gets campaignCount 7; selection flags
                        // are left unchanged.
                        units[i].campaignCount = units[i].count;
                    }
                    adapter.notifyDataSetChanged();
                    onTabStarted();
                    updateButtons();
                    break;
                }
                case R.id.next: {
                    // Keyed by type, so if two items share a type, the later item replaces the
                    // earlier one rather than adding to it.
                    Map<String, org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units> unitsMap = new HashMap<String, Units>();
                    for (int i = 0; i < units.length; i++) {
                        int count = units[i].campaignCount;
                        String key = units[i].type;
                        // Units with zero chosen are left out, so the array holds only units the
                        // user chose.
                        if (count > 0) {
                            org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units holding = new org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units(
                                    key, count);
                            unitsMap.put(key, holding);
                        }
                    }
                    int size = unitsMap.size();
                    // The array's order follows the HashMap's iteration, not the grid's order.
                    org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units[] unitsArray = unitsMap
                            .values()
                            .toArray(new org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units[size]);
                    // params may not exist yet, so it is created on first use before the array is
                    // stored.
                    if (params == null) {
                        params = new Bundle();
                    }
                    if (unitsArray.length > 0) {
                        params.putParcelableArray("unitItems", unitsArray);
                        controller.openHoldings(params);
                    } else {
                        // Nothing chosen: a notice is shown and openHoldings is not called.
                        showNoticeMessage(getStringRes(R.string.move_army_no_slected_units));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one cell is marked selected at a time, so the previous one is cleared first.
        if (selectedUnit != null) {
            selectedUnit.selected = false;
        }
        selectedUnit = units[position];
        selectedUnit.selected = true;
        adapter.notifyDataSetChanged();
        TelviDexCurrentEntity.UnitsItem unitsItem = selectedUnit;
        int value = unitsItem.campaignCount;
        int maxValue = unitsItem.count;
        // The slider's range comes from this unit's count, and it starts at the count already
        // chosen, so reopening a unit shows the earlier choice.
        countSlider.setMaxValue(maxValue);
        countSlider.setValue(value);
        mainFooter.setVisibility(View.GONE);
        unitFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Shared ending for select and cancel: clears the highlight, redraws the grid, restores the
     * main footer and reruns onTabStarted.
     */
    void updateSettlementInfo() {
        selectedUnit.selected = false;
        adapter.notifyDataSetChanged();
        updateUnitFooterVisibility();
        onTabStarted();
    }

    /**
     * With units, the main footer is shown and the slider footer hidden; with no units, the whole
     * footer is hidden.
     */
    private void updateUnitFooterVisibility() {
        if (units != null && units.length != 0) {
            showFooter();
            mainFooter.setVisibility(View.VISIBLE);
            unitFooter.setVisibility(View.GONE);
            updateButtons();
        } else {
            hideFooter();
        }
    }

    /**
     * Example: chosen/count pairs 3/3 and 2/2 disable All and enable Reset; 0/3 and 0/2 enable All
     * and disable Reset; 1/3 and 0/2 enable both.
     */
    void updateButtons() {
        if (units == null || units.length == 0) {
            return;
        }
        boolean selectAll = true;
        for (TelviDexCurrentEntity.UnitsItem item : units) {
            // One unit below its full count is enough to keep All enabled.
            if (item.campaignCount != item.count) {
                selectAll = false;
                break;
            }
        }
        if (selectAll) {
            allButton.setEnabled(false);
            resetButton.setEnabled(true);
        } else {
            allButton.setEnabled(true);

            boolean sel = false;
            for (TelviDexCurrentEntity.UnitsItem item : units) {
                if (item.campaignCount > 0) {
                    sel = true;
                    break;
                }
            }
            resetButton.setEnabled(sel);
        }
    }

    @Override
    public boolean hasFooter() {
        return true;
    }
}
