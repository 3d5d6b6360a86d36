/*
 * Shows the current province's army units in a grid, lets the player pick one, choose with a
 * slider how many to disband, and previews the wood and iron tied to that number before sending
 * the request through an async service. onChildLayoutReady wires the grid and an initially hidden
 * footer holding the slider and buttons. onRefreshUi fills the grid from a local list copied from
 * the model. onItemClick sets selectedItem and the slider range. The disband button either sends
 * the request at once or shows a confirmation whose dismissal sends it. onResult then patches the
 * local list, so the grid changes without reloading the model.
 */
package app.disband;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ItemAdapter;
import app.ui.ViewFactory;

import app.map.holdings.HoldingsController;

import disband.DisbandCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandController;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.settings2.OtherSettingsFragment;

public class DisbandArmyView extends AbstractView<DisbandArmyEntity, DisbandController> implements View.OnClickListener, AdapterView.OnItemClickListener, CustomSlider.ValueChangedListener, HoldingsController.HoldingsResultListener {
    public ExpandableHeightGridView gridView;
    public TextView emptyView;
    public TextView woodView;
    public TextView ironView;
    public CustomSlider slider;
    /**
     * Unit picked by the last grid tap, null until the first tap; the footer is shown only after
     * it is set, and the footer handlers, disband and onValueChanged all read it.
     */
    public DisbandArmyEntity.ArmyItem selectedItem;
    /**
     * Array snapshot of itemList given to the adapter and indexed by grid position in onItemClick;
     * it is rebuilt on every refresh so positions always match the adapter.
     */
    public DisbandArmyEntity.ArmyItem[] items;
    /**
     * Mutable copy of the model's items; entries removed after a full disband stay removed here
     * until reloadItems copies the model again.
     */
    public ArrayList itemList;
    public ItemAdapter<DisbandArmyEntity.ArmyItem> adapter;
    // When set, the item list is rebuilt from the model on the next refresh
    public boolean reloadItems = true;

    @Override
    public final int getViewId() {
        return R.layout.grid_view;
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        stopLoader();
        if (result instanceof MessageEntity) {
            showModelMessages((MessageEntity) result);
        }
        // The local list changes only on success: with the slider at its maximum the whole unit
        // type is dropped, otherwise the count is reduced, e.g. 10 units with the slider at 4
        // leaves 6, while the slider at 10 removes the entry.
        if (!hasErrorMessage((BaseEntity) result)) {
            final int sliderValue = this.slider.getValue();
            if (sliderValue >= this.slider.getMaxValue()) {
                final int nodeSize = this.itemList.size();
                for (int i = 0; i < nodeSize; ++i) {
                    final DisbandArmyEntity.ArmyItem item = (DisbandArmyEntity.ArmyItem) this.itemList.get(i);
                    // The entry is matched by unit type and the loop stops at the first match, so
                    // at most one entry is removed.
                    if (item.getType().equals(this.selectedItem.getType())) {
                        this.itemList.remove(i);
                        // With reloadItems false this rebuilds items and a new adapter from the
                        // trimmed itemList without reading the model.
                        this.onRefreshUi();
                        break;
                    }
                }
            } else {
                final int countLeft = this.selectedItem.getCount() - sliderValue;
                // The count is written into the shared item object, which is also held by itemList
                // and items, so the next notifyDataSetChanged shows the new number.
                this.selectedItem.count = countLeft;
            }
        }
        // Runs on success and failure alike, so the selection is always cleared and the footer
        // hidden; after a removal, adapter already points to the adapter made by onRefreshUi.
        this.selectedItem.setSelected(false);
        this.adapter.notifyDataSetChanged();
        this.hideFooter();
    }

    @Override
    public final void onDialogDismissed(final BaseDialog dialog) {
        // Reached once the confirmation from onClick closes; the request uses the slider value at
        // that moment.
        this.disband();
    }

    @Override
    public final void onClick(final View view) {
        this.playSoundFx();
        final int id = view.getId();
        if (id == R.id.disband) {
            // With confirmations on, the message is built from the slider value and unit name and
            // the request waits for the dialog; otherwise it goes out immediately.
            if (OtherSettingsFragment.isConfirmationsEnabled()) {
                final String confirmationFormat = this.getStringRes(R.string.disband_army_confirmation_msg);
                final String itemName = this.selectedItem.name;
                final String confirmationMsg = StringFormatter.format(confirmationFormat, this.slider.getValue(), itemName);
                this.showConfirmDialog(confirmationMsg, null);
            } else {
                this.disband();
            }
        } else if (id == R.id.cancel) {
            // Cancel only clears the selection and hides the footer; no request is sent.
            this.selectedItem.setSelected(false);
            this.adapter.notifyDataSetChanged();
            this.hideFooter();
        }
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Clearing the previous item first keeps at most one item marked selected.
        if (this.selectedItem != null) {
            this.selectedItem.setSelected(false);
        }
        (this.selectedItem = this.items[position]).setSelected(true);
        this.adapter.notifyDataSetChanged();
        // The slider runs from 0 up to the unit's current count and starts at 0 for each new
        // selection.
        this.slider.setMaxValue(this.selectedItem.getCount());
        this.slider.setValue(0);
        this.showFooter();
    }

    @Override
    public final void onChildLayoutReady(final View view) {
        final DisbandController controller = this.controller;
        // Gives the controller a back-reference to this view before any loads run.
        controller.view = this;
        (this.gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view)).setOnItemClickListener(this);
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        final LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // The footer is inflated without a parent and attached to baseViewFooter; it stays hidden
        // until showFooter.
        final View layout = inflater.inflate(R.layout.disband_footer, (ViewGroup) null);
        this.woodView = (TextView) layout.findViewById(R.id.wood);
        this.ironView = (TextView) layout.findViewById(R.id.iron);
        this.slider = (CustomSlider) layout.findViewById(R.id.slider);
        this.slider.setOnSliderValueChangedListener(this);
        final Button button = (Button) layout.findViewById(R.id.disband);
        button.setOnClickListener(this);
        final Button cancel = (Button) layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        this.baseViewFooter.addView(layout);
    }

    @Override
    public final void onRefreshUi() {
        // reloadItems is true at start and after a province change; otherwise the grid is rebuilt
        // from itemList, so local removals survive. When the model has no items the method returns
        // early and reloadItems stays true, so the next refresh tries the model again.
        if (this.reloadItems) {
            final DisbandArmyEntity.ArmyItem[] armyItems = this.model.getArmyItems();
            if (armyItems == null) {
                this.gridView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            this.itemList = new ArrayList(Arrays.asList(armyItems));
            this.reloadItems = false;
        }
        // toArray always returns an array here, so an empty list falls through to the empty-view
        // branch.
        this.items = (DisbandArmyEntity.ArmyItem[]) this.itemList.toArray(new DisbandArmyEntity.ArmyItem[this.itemList.size()]);
        if (this.items != null && this.items.length > 0) {
            final UnitViewFactory viewFactory = new UnitViewFactory();
            // A new adapter is made on every refresh and replaces the field, so later
            // notifyDataSetChanged calls reach the current one.
            this.adapter = new ItemAdapter<DisbandArmyEntity.ArmyItem>((Context) this.getActivity(), (ViewFactory) viewFactory, this.items);
            this.gridView.setAdapter(this.adapter);
            this.gridView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            this.gridView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String getTitle() {
        return this.getStringRes(R.string.disband_army_title);
    }

    @Override
    public final boolean shouldHandleBack() {
        return true;
    }

    @Override
    public final void onNextProvince() {
        // The flag is set before delegating so that the following refresh copies the new
        // province's items instead of the old local list.
        this.reloadItems = true;
        super.onNextProvince();
    }

    @Override
    public final void onPreviousProvince() {
        // Same as onNextProvince: the new model replaces the local list.
        this.reloadItems = true;
        super.onPreviousProvince();
    }

    /**
     * Reads the unit type and the slider value at call time; the callback is handed the controller
     * and the controller's listener.
     */
    public final void disband() {
        final String unitType = this.selectedItem.getType();
        final int count = this.slider.getValue();
        ((DisbandAsyncService) AsyncServiceFactory.createAsyncService(DisbandAsyncService.class, new DisbandCallback(this.controller, this.controller.listener))).disband(unitType, count);
    }

    @Override
    public final void onValueChanged(final int sliderValue) {
        // Per-unit costs are multiplied by the slider value and cut to whole numbers by the long
        // cast, e.g. wood 2.5 times 3 units gives 7.5, shown as 7.
        final double iron = this.selectedItem.getIron();
        final double wood = this.selectedItem.getWood();
        this.woodView.setText(NumberUtils.wholeFormat.format((long) (sliderValue * wood)));
        this.ironView.setText(NumberUtils.wholeFormat.format((long) (sliderValue * iron)));
    }

    /**
     * Reuses a recycled UnitView when one is given and sets select or deselect from the item's
     * flag, so the highlight stays correct after views are recycled.
     */
    public final class UnitViewFactory implements ViewFactory {
        @Override
        public final View createView(final LayoutInflater inflater, final int position, final Object data, final View currentView, final ViewGroup parent) {
            final DisbandArmyEntity.ArmyItem armyItem = (DisbandArmyEntity.ArmyItem) data;
            UnitView unitView;
            if (currentView == null) {
                final Context context = (Context) DisbandArmyView.this.getActivity();
                unitView = new UnitView(context, null);
            } else {
                unitView = (UnitView) currentView;
            }
            unitView.setView(armyItem);
            if (armyItem.isSelected()) {
                unitView.select();
            } else {
                unitView.deselect();
            }
            return unitView;
        }
    }
}
