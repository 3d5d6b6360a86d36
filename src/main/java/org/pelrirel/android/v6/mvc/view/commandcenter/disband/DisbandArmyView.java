/*
 * Lists the settlement's army units in a grid and lets the user disband part or all of one unit
 * type. Tapping a unit selects it and opens a footer whose slider runs from zero to that unit's
 * count, while the wood and iron texts follow the slider value times the unit's prices. The
 * disband button sends the type and slider value to the controller, after a confirmation dialog
 * when that setting is on. When the result comes back without an error, the local list is patched
 * instead of re-read from the model: a full disband removes the type, a partial one lowers its
 * count.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.disband;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class DisbandArmyView extends
		AbstractView<DisbandArmyEntity, DisbandController> implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CustomSlider.ValueChangedListener, MapController.ViewResultListener {
	private ExpandableHeightGridView gridView;
	private TextView emptyView;
	/**
	 * Array snapshot of itemList taken on each refresh; onItemClick indexes it by grid position,
	 * so it must match the adapter's contents.
	 */
	private DisbandArmyEntity.ArmyItem[] items;
	private DisbandArmyEntity.ArmyItem selectedItem;
	private ViewProviderAdapter<DisbandArmyEntity.ArmyItem> adapter;
	private CustomSlider slider;
	private TextView woodText;
	private TextView ironText;
	/**
	 * Working copy of the model's army that outlives refreshes, so units removed after a
	 * successful disband stay removed until the next reload.
	 */
	private List<DisbandArmyEntity.ArmyItem> itemList;
	/**
	 * When true, the next refresh copies the model's army into itemList; it starts true and is set
	 * again on each province change.
	 */
	private boolean needsReload = true;

	@Override
	public final void onChildLayoutReady(View view) {
	    // Registers this view to receive onViewResult once the controller's disband request
	    // finishes.
	    controller.setUpdateListener(this);
		gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_view);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View footerView = inflater.inflate(R.layout.disband_footer, null);
		woodText = (TextView) footerView.findViewById(R.id.wood);
		ironText = (TextView) footerView.findViewById(R.id.iron);
		slider = (CustomSlider) footerView.findViewById(R.id.slider);
		slider.setOnSliderValueChangedListener(this);
		Button disbandButton = (Button) footerView.findViewById(R.id.disband);
		disbandButton.setOnClickListener(this);
		Button cancelButton = (Button) footerView.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		baseViewFooter.addView(footerView);
	}

	@Override
	public final void onRefreshUi() {
		if (needsReload) {
			DisbandArmyEntity.ArmyItem[] modelArmy = model.army;
			// With no army the view shows the empty text and returns early, leaving needsReload
			// true so a later refresh tries the model again.
			if (modelArmy == null) {
				gridView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			} else {
				itemList = new ArrayList<DisbandArmyEntity.ArmyItem>(
						Arrays.asList(modelArmy));
			}
			needsReload = false;
		}

		// The adapter is rebuilt from itemList on every refresh, so local edits made in
		// onViewResult show up without a reload.
		items = itemList.toArray(new DisbandArmyEntity.ArmyItem[itemList.size()]);
		if ((items != null) && (items.length > 0)) {
			DisbandItemViewFactory itemFactory = new DisbandItemViewFactory();
			adapter = new ViewProviderAdapter<DisbandArmyEntity.ArmyItem>(
					getActivity(), itemFactory, items);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onPreviousProvince() {
		needsReload = true;
		super.onPreviousProvince();
	}

	@Override
	public final void onNextProvince() {
		needsReload = true;
		super.onNextProvince();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.disband_army_title);
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final int getViewId() {
		return R.layout.grid_view;
	}

	private final class DisbandItemViewFactory implements ItemViewProvider {
		@Override
		public final View getView(LayoutInflater inflater, int position, Object item,
				View availableView, ViewGroup parent) {
			DisbandArmyEntity.ArmyItem armyItem = (DisbandArmyEntity.ArmyItem) item;

			UnitView view = null;
			if (availableView == null) {
				view = new UnitView(getActivity());
			} else {
				view = (UnitView) availableView;
			}
			view.setView(armyItem);

			// The selected flag lives on the item itself, so the highlight survives view recycling
			// and adapter rebuilds.
			if (armyItem.isSelected) {
				view.select();
			} else {
				view.deselect();
			}

			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only one unit is selected at a time: the previous one is cleared before the tapped one
		// is marked.
		if (selectedItem != null) {
			selectedItem.isSelected = false;
		}

		selectedItem = items[position];
		selectedItem.isSelected = true;
		
		adapter.notifyDataSetChanged();

		int maxValue = selectedItem.count;

		// UI
		slider.setMaxValue(maxValue);
		// The slider restarts at zero for every new pick, so the footer shows no cost until the
		// user drags it.
		slider.setValue(0);
		showFooter();
	}

	@Override
	public final void onValueChanged(int value) {
		double ironPrice = selectedItem.ironPrice;
		double woodPrice = selectedItem.woodPrice;
		// The cast truncates toward zero: a value of 3 with a wood price of 1.5 gives 4.5 and
		// shows 4.
		long woodCount = (long) (value * woodPrice);
		woodText.setText(NumberFormatter.formatObject(Long.valueOf(woodCount)));
		long ironCount = (long) (value * ironPrice);
		ironText.setText(NumberFormatter.formatObject(Long.valueOf(ironCount)));
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		
		switch (v.getId()) {
		case R.id.disband:
			// With confirmation on, the disband happens in onDialogPrimary, which reads the
			// slider value only once the user confirms.
			if (OtherSettingsView.isConfirmationEnabled()) {
				String message = getStringRes(R.string.disband_army_confirmation_msg);
                String name = selectedItem.name;
                showConfirmationMessage(LanguageUtils.formatText(message, 
                        Integer.valueOf(slider.getValue()), name));
			} else {
				disbandSelected();
			}
			
			break;
		
		case R.id.cancel:
			// Cancel clears the highlight and hides the footer; selectedItem still points at the
			// same item.
			selectedItem.isSelected = false;
			adapter.notifyDataSetChanged();
			hideFooter();
			break;
		}
	}
	
	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		disbandSelected();
	}
	
	private void disbandSelected() {
		String type = selectedItem.type;
		// The count is the slider value at the moment of the call, so with confirmation on it is
		// read after the user confirms.
		int count = slider.getValue();
		controller.disband(type, count);		
	}

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object data, Bundle result) {
        stopLoader();
        
        if (data instanceof MessageEntity) {
            MessageEntity messageEntity = (MessageEntity) data;
            showModelMessages(messageEntity);
        }
        
        // data is cast to BaseEntity for the error check, so any result delivered here is expected
        // to be one.
        if (!AbstractView.hasErrorMessage((BaseEntity) data)) {
            int value = slider.getValue();

            // A value at or above the slider maximum means the whole stack went; only the first
            // entry with the selected type is removed, and onRefreshUi rebuilds the grid from the
            // shorter list.
            if (value >= slider.getMaxValue()) {
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).type.equals(selectedItem.type)) {
                        itemList.remove(i);
                        onRefreshUi();
                        break;
                    }
                }
            } else {
                // A partial disband only lowers the local count: 50 units with a slider value of
                // 20 leave 30.
                selectedItem.count = selectedItem.count - value;
            }
        }

        // Runs on error as well, so the footer always closes and the highlight is cleared after a
        // result.
        selectedItem.isSelected = false;
        adapter.notifyDataSetChanged();
        hideFooter();
    }
}
