/*
 * Shows the settlement's current units in a grid, where the user sets a prepared count for each
 * unit and then submits them. onChildLayoutReady binds the views and buttons, and must run before
 * onRefreshUi and refreshState, which use those views. onRefreshUi loads units from the model and
 * builds the grid adapter. Tapping a cell selects it and swaps the main footer for a slider
 * footer. ButtonClickListener applies the slider value or a bulk action, then refreshState and
 * updateButtons restore the main footer and set which buttons are enabled. submitUnits gathers the
 * prepared counts by type into params and starts the async service.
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

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import app.telvidex.CurrentHoldingsCallback;
import app.telvidex.CurrentPagerController;
import app.mvc.view.TabChildFragment;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

public class TelviDexFragment extends TabChildFragment<TelviDexCurrentEntity, CurrentPagerController> implements AdapterView.OnItemClickListener {
    public Button allButton;
    public GridView gridView;
    public TextView emptyView;
    public GenericArrayAdapter<TelviDexCurrentEntity.UnitsItem> unitAdapter;
    public TelviDexCurrentEntity.UnitsItem selectedItem;
    public CustomSlider slider;
    public TelviDexCurrentEntity.UnitsItem[] units;
    public LinearLayout mainFooter;
    public LinearLayout unitFooter;
    public Button resetButton;
    /**
     * One listener serves all five footer buttons and tells them apart by view id. It needs this
     * instance, so it is created along with the fragment.
     */
    public final ButtonClickListener clickListener = new ButtonClickListener(this);

    public TelviDexFragment() {
        this.baseFooterLayout = R.layout.campaign_footer;
    }

    @Override
    public final boolean isSettlementView() {
        return true;
    }

    @Override
    public final int getViewId() {
        return R.layout.grid_view;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        this.gridView = gridView;
        gridView.setOnItemClickListener(this);
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        this.unitFooter = (LinearLayout) view.findViewById(R.id.unit_footer);
        this.slider = (CustomSlider) view.findViewById(R.id.custom_slider);
        Button selectButton = (Button) view.findViewById(R.id.select);
        selectButton.setOnClickListener(this.clickListener);
        Button cencelButton = (Button) view.findViewById(R.id.cancel);
        cencelButton.setOnClickListener(this.clickListener);
        // The unit footer stays hidden until a unit is tapped.
        this.unitFooter.setVisibility(View.GONE);
        this.mainFooter = (LinearLayout) view.findViewById(R.id.main_footer);
        Button resetButton = (Button) view.findViewById(R.id.reset_seleced);
        this.resetButton = resetButton;
        resetButton.setOnClickListener(this.clickListener);
        Button allButton = (Button) view.findViewById(R.id.all);
        this.allButton = allButton;
        allButton.setOnClickListener(this.clickListener);
        Button next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(this.clickListener);
        this.mainFooter.setVisibility(View.VISIBLE);
        // The footer starts hidden; refreshState shows it once the model supplies at least one
        // unit.
        hideFooter();
    }

    @Override
    public final void onRefreshUi() {
        this.units = this.model.getUnits();
        TelviDexCurrentEntity.UnitsItem[] unitsItemArr = this.units;
        if (unitsItemArr != null && unitsItemArr.length > 0) {
            // The adapter is rebuilt from the current array on every refresh, so positions in
            // onItemClick line up with units.
            this.unitAdapter = new GenericArrayAdapter<>((android.content.Context) getActivity(), new UnitViewFactory(), this.units);
            this.gridView.setAdapter(this.unitAdapter);
            this.gridView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.GONE);
        }
        // refreshState runs in both branches, so an empty model also hides the footer.
        refreshState();
    }

    /**
     * Enables "all" when any unit is below its full count. Reset is enabled when any unit has a
     * prepared count above zero, or whenever every unit is fully prepared. For example, counts
     * [5,3] with prepared [0,3] enable both, while prepared [0,0] enables "all" but disables
     * reset. A null or empty array leaves both buttons as they are.
     */
    public final void updateButtons() {
        TelviDexCurrentEntity.UnitsItem[] unitsItemArr = this.units;
        if (unitsItemArr != null && unitsItemArr.length != 0) {
            boolean isPreparedExist = false;
            for (TelviDexCurrentEntity.UnitsItem item : unitsItemArr) {
                if (item.getPrepared() != item.getCount()) {
                    this.allButton.setEnabled(true);
                    for (TelviDexCurrentEntity.UnitsItem item2 : this.units) {
                        if (item2.getPrepared() > 0) {
                            isPreparedExist = true;
                            break;
                        }
                    }
                    this.resetButton.setEnabled(isPreparedExist);
                    return;
                }
            }
            // Every unit is fully prepared.
            this.allButton.setEnabled(false);
            this.resetButton.setEnabled(true);
        }
    }

    public final void refreshState() {
        TelviDexCurrentEntity.UnitsItem[] unitsItemArr = this.units;
        if (unitsItemArr != null && unitsItemArr.length != 0) {
            showFooter();
            this.mainFooter.setVisibility(View.VISIBLE);
            this.unitFooter.setVisibility(View.GONE);
            updateButtons();
        } else {
            hideFooter();
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The previous cell is deselected first, so selecting through this path leaves at most one
        // cell marked.
        if (this.selectedItem != null) {
            this.selectedItem.setSelected(false);
        }
        // The grid position indexes units directly, because the adapter was built from this same
        // array.
        this.selectedItem = this.units[position];
        this.selectedItem.setSelected(true);
        this.unitAdapter.notifyDataSetChanged();
        int prepared = this.selectedItem.getPrepared();
        this.slider.setMaxValue(this.selectedItem.getCount());
        this.slider.setValue(prepared);
        this.mainFooter.setVisibility(View.GONE);
        // The slider footer replaces the main footer until select or cancel calls refreshState.
        this.unitFooter.setVisibility(View.VISIBLE);
    }

    public final class UnitViewFactory implements app.ui.adapter.ViewFactory {
        @Override
        public final View inflate2(LayoutInflater inflater, int layout, Object object, View convertView, ViewGroup parent) {
            TelviDexCurrentEntity.UnitsItem data = (TelviDexCurrentEntity.UnitsItem) object;
            UnitView view = (UnitView) convertView;
            if (view == null) {
                view = new UnitView(TelviDexFragment.this.getActivity(), null);
            }
            view.setView(data);
            // The prepared count is applied to the view only for units whose count is above zero.
            if (data.getCount() > 0) {
                view.setPrepared(data.getPrepared());
            }
            if (data.isSelected()) {
                view.select();
            } else {
                view.deselect();
            }
            return view;
        }
    }

    public static void submitUnits(TelviDexFragment fragment) {
        // Keyed by unit type, so if two items share a type, the later one replaces the earlier.
        // HashMap also leaves the order of the final array undefined.
        Map<String, Units> unitsMap = new HashMap<>();
        for (int i = 0; i < fragment.units.length; i++) {
            int prepared = fragment.units[i].getPrepared();
            if (prepared > 0) {
                String type = fragment.units[i].getType();
                unitsMap.put(type, new Units(type, prepared));
            }
        }
        Units[] unitsArray = new Units[unitsMap.size()];
        Units[] unitArray = unitsMap.values().toArray(unitsArray);
        // params is created before the empty check, so it is non-null after this call even when
        // nothing is sent.
        if (fragment.params == null) {
            fragment.params = new Bundle();
        }
        // When no unit has a prepared count above zero, a notice is shown and no request is made.
        if (unitArray.length <= 0) {
            fragment.showNoticeDialog(fragment.getStringRes(R.string.move_army_no_slected_units));
            return;
        }
        fragment.params.putParcelableArray("unitItems", unitArray);
        // The callback gets both the params carrying the units and the controller's callback, so
        // it can pass the result back through the controller.
        TelviDexCurrentAsyncService service = AsyncServiceFactory.createAsyncService(TelviDexCurrentAsyncService.class, new CurrentHoldingsCallback(fragment.params, fragment.controller.callback));
        service.openHoldings();
    }
}
