/*
 * Lets the user choose how many of each unit on the field to donate, then sends the choice to the
 * controller with the holding id from the tab's parameters. The grid shows every unit; tapping one
 * swaps the main footer for a unit footer whose slider edits that unit's chosen count, kept in
 * campaignCount on the item itself. All, Reset and Select change those counts and re-derive which
 * footer buttons are enabled. Next, after an optional confirmation dialog, packs every unit with a
 * count above zero into an array for the donate request.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.donate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.donate.DonateArmyController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class DonateArmyView extends
		TabFragment<DonateArmyEntity, DonateArmyController> implements
		AdapterView.OnItemClickListener, MapController.ViewResultListener {
	private ExpandableHeightGridView gridView;
	private TextView emptyView;
	/**
	 * Rebuilt on each refresh; the click listener and clearSelection call notifyDataSetChanged on
	 * it to redraw counts and highlights.
	 */
	ViewProviderAdapter<DonateArmyEntity.ArmyOnFieldItem> adapter;
	DonateArmyEntity.ArmyOnFieldItem selectedItem;
	CustomSlider slider;
	/**
	 * Taken straight from the model, so the campaignCount and selected values set here are written
	 * into the model's own items.
	 */
	DonateArmyEntity.ArmyOnFieldItem[] items;

	private LinearLayout mainFooter;
	private LinearLayout unitFooter;
	Button resetButton;
	Button allButton;
	private Button nextButton;
	/**
	 * One listener serves every footer button and branches on the button's id.
	 */
	ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public final void onInnerClick(View v) {
			switch (v.getId()) {
			case R.id.reset_seleced:
				// Reset clears both the chosen counts and any highlight, leaving nothing to reset
				// and everything to choose, hence the button states below.
				for (int index = 0; index < items.length; index++) {
					items[index].selected = false;
					items[index].campaignCount = 0;
				}
				adapter.notifyDataSetChanged();
				allButton.setEnabled(true);
				resetButton.setEnabled(false);
				onTabStarted();
				break;
			case R.id.all:
				// All picks the whole count of each unit; selected flags stay as they were.
				for (int index = 0; index < items.length; index++) {
					items[index].campaignCount = items[index].count;
				}

				adapter.notifyDataSetChanged();
				allButton.setEnabled(false);
				resetButton.setEnabled(true);
				onTabStarted();
				break;
			case R.id.select:
				int selectedCount = slider.getValue();
				// Select stores the slider value as the unit's chosen count, then clearSelection
				// returns to the main footer.
				selectedItem.campaignCount = selectedCount;
				clearSelection();
				boolean isAllSelected = true;
				for (int index = 0; index < items.length; index++) {
					// All stays enabled while any unit has a chosen count different from its full
					// count; counts 10 and 5 with choices 10 and 3 keep it enabled.
					if (items[index].campaignCount != items[index].count) {
						isAllSelected = false;
						break;
					}
				}
				if (isAllSelected) {
					allButton.setEnabled(false);
				} else {
					allButton.setEnabled(true);
				}

				boolean isAnyUnitSelected = false;
				for (int index = 0; index < items.length; index++) {
					// Reset is enabled as soon as any unit has a chosen count above zero.
					if (items[index].campaignCount > 0) {
						isAnyUnitSelected = true;
						break;
					}
				}

				if (isAnyUnitSelected) {
					resetButton.setEnabled(true);
				} else {
					resetButton.setEnabled(false);
				}
				break;
			case R.id.cancel:
				clearSelection();
				break;
			case R.id.next:
				// params is null when the tab opened without arguments; an empty bundle takes its
				// place before use.
				if (params == null) {
					params = new Bundle();
				}

				// Goes on only when some unit has a chosen count above 0; such units alone are sent.
				boolean anyChosen = false;
				for (int index = 0; index < items.length; index++) {
					anyChosen |= items[index].campaignCount > 0;
				}
				if (anyChosen) {
					if (OtherSettingsView.isConfirmationEnabled()) {
						showConfirmationMessage(getStringRes(R.string.donate_army_confirmation));
					} else {
						updateSettlementInfo();
					}
				} else {
					showNoticeMessage(getStringRes(R.string.move_army_no_slected_units));
				}
				break;
			}
		}
	};

	public DonateArmyView() {
		autoRefresh = false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
	    controller.setUpdateListener(this);
		gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_view);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View footerView = inflater.inflate(R.layout.campaign_footer, null);
		mainFooter = (LinearLayout) footerView
				.findViewById(R.id.main_footer);
		LinearLayout donateFooter = (LinearLayout) footerView
				.findViewById(R.id.for_donate_army);
		donateFooter.setVisibility(View.VISIBLE);
		TextView distance = (TextView) footerView
				.findViewById(R.id.distance);
		// distance is optional in params; without it the text keeps whatever the layout gives it.
		if ((params != null) && (params.containsKey("distance"))) {
			distance.setText(NumberFormatter
					.formatObject(Integer.valueOf(params.getInt("distance"))));
		}

		resetButton = (Button) footerView.findViewById(R.id.reset_seleced);
		// Reset starts disabled because no unit has a chosen count yet.
		resetButton.setEnabled(false);
		resetButton.setOnClickListener(clickListener);
		allButton = (Button) footerView.findViewById(R.id.all);
		allButton.setOnClickListener(clickListener);
		nextButton = (Button) footerView.findViewById(R.id.next);
		nextButton.setText(R.string.donate);
		nextButton.setOnClickListener(clickListener);
		mainFooter.setVisibility(View.VISIBLE);

		unitFooter = (LinearLayout) footerView
				.findViewById(R.id.unit_footer);
		slider = (CustomSlider) footerView.findViewById(R.id.custom_slider);

		Button selectButton = (Button) footerView
				.findViewById(R.id.select);
		selectButton.setOnClickListener(clickListener);
		Button cancelButton = (Button) footerView
				.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(clickListener);

		// The footer opens in its main mode; the unit footer appears only after a unit is tapped.
		unitFooter.setVisibility(View.GONE);

		addFooterView(footerView);

		showFooter();
	}

	@Override
	public final void onRefreshUi() {
		// Items are re-read from the model on every refresh with no local copy, so choices last
		// only as long as the model keeps the same item objects.
		this.items = model.armyOnField;
		if (items != null && items.length > 0) {
			DonateItemViewFactory itemFactory = new DonateItemViewFactory();
			this.adapter = new ViewProviderAdapter<DonateArmyEntity.ArmyOnFieldItem>(
					getActivity(), itemFactory, items);
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			baseViewFooter.setVisibility(View.VISIBLE);
			// Reset is not touched here, so its state from the last button action carries over.
			allButton.setEnabled(true);
			nextButton.setEnabled(true);
		} else {
			baseViewFooter.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

		updateFooterState();
	}

	private void updateFooterState() {
		// With no units all three buttons are disabled; otherwise their states are left as they
		// were.
		if (items == null || items.length == 0) {
			resetButton.setEnabled(false);
			allButton.setEnabled(false);
			nextButton.setEnabled(false);
		}

		// Always returns to the main footer, which is how clearSelection and refreshes close the
		// unit footer.
		mainFooter.setVisibility(View.VISIBLE);
		unitFooter.setVisibility(View.GONE);
	}

	@Override
	public final int getViewId() {
		return R.layout.grid_view;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.donate_army_title);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	private final class DonateItemViewFactory implements ItemViewProvider {

		@SuppressLint({ "NewApi" })
		@Override
		public final View getView(LayoutInflater inflater, int position, Object item,
				View availableView, ViewGroup parent) {
			DonateArmyEntity.ArmyOnFieldItem onFieldItem = (DonateArmyEntity.ArmyOnFieldItem) item;

			UnitView view = null;
			if (availableView == null) {
				view = new UnitView(getActivity());
			} else {
				view = (UnitView) availableView;
			}
			view.setView(onFieldItem);

			// The prepared count is shown only for units with a positive count.
			if (onFieldItem.count > 0) {
				view.setPrepared(onFieldItem.campaignCount);
			}

			if (onFieldItem.selected) {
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
		if (selectedItem != null) {
			selectedItem.selected = false;
		}

		selectedItem = items[position];
		selectedItem.selected = true;
		adapter.notifyDataSetChanged();

		// The slider opens at the unit's current choice: a unit of 40 with 15 chosen gives a
		// maximum of 40 and a value of 15.
		int value = selectedItem.campaignCount;
		int maxValue = selectedItem.count;

		// UI
		slider.setMaxValue(maxValue);
		slider.setValue(value);
		mainFooter.setVisibility(View.GONE);
		unitFooter.setVisibility(View.VISIBLE);
	}

	final void clearSelection() {
		// Clears only the highlight; the unit's chosen count stays as stored.
		this.selectedItem.selected = false;
		adapter.notifyDataSetChanged();
		updateFooterState();
		onTabStarted();
	}

	@Override
	public final void onDialogSecondary(ConfigurableDialog dialog) {
		dialog.dismiss();
	}
	
	/**
	 * The primary button is the confirm action of the donate dialog. The secondary button only
	 * dismisses it.
	 */
	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		dialog.dismiss();
		updateSettlementInfo();
	}

	final void updateSettlementInfo() {
		Map<String, DonateArmyAsyncService.Army> armySet = new HashMap<String, DonateArmyAsyncService.Army>();
		int i;
		// Units are keyed by type, so if two items share a type the later one replaces the
		// earlier; three types with counts 5, 0 and 3 give two entries.
		for (i = 0; i < this.items.length; i++) {
			int unitCount = items[i].campaignCount;
			if (unitCount > 0) {
				String unitType = items[i].type;
				armySet.put(unitType, new DonateArmyAsyncService.Army(unitType,
						unitCount));
			}
		}

		int size = armySet.size();
		// HashMap values come out in no set order, so the array order need not match the grid.
		DonateArmyAsyncService.Army[] armiesArray = armySet.values().toArray(
				new DonateArmyAsyncService.Army[size]);

		// The donation target comes from the tab parameters, not from the model.
		String id = params.getString("holdingId");
		this.controller.donate(id, armiesArray);
	}

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object data, Bundle result) {
        stopLoader();
        // Only shows the result's messages; chosen counts and the grid are left as they were.
        if (data instanceof MessageEntity) {
            MessageEntity messageEntity = (MessageEntity) data;
            showModelMessages(messageEntity);
        }
    }
}
