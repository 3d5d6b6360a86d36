/*
 * Shows the player's army on the field as a grid so that units can be chosen for a campaign, then
 * sends the choice with a chosen duration. onChildLayoutReady wires the header, info button, time
 * field and grid. onRefreshUi reads model.armyOnField, builds the adapter and calls
 * refreshFooters, which adds the campaign footer once. Tapping a grid cell marks one item as
 * selected and swaps the main footer (reset, all, start) for a unit footer with a slider. All
 * clicks go to ClickListener, which changes campaignCount and selected on the shared armyItems
 * array and calls back into this fragment. controller.openCampaign runs on refresh, and
 * onViewResult shows the messages of a SendCampaignEntity.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class CampaignFragment extends AbstractView<AttackEntity, CampaignController> 
								implements MapController.ViewResultListener,
										   AdapterView.OnItemClickListener {

	private TextView emptyView;
	private LinearLayout headerLayout;
	private ExpandableHeightGridView gridView;
	/**
	 * The item whose unit footer is open; ClickListener writes the slider value into it on select.
	 */
	AttackEntity.ArmyOnFieldItem selectedItem;
	private ImageButton infoButton;
	PickerDialogValue selectedTime;
	EditText timeField;
	/**
	 * The same array as model.armyOnField, not a copy, so ClickListener changes to campaignCount
	 * and selected reach the grid once the adapter is notified.
	 */
	AttackEntity.ArmyOnFieldItem[] armyItems;
	CustomSlider slider;
	private View unitFooter;
	private View mainFooter;
	private Button resetButton;
	private Button allButton;
	private Button nextButton;
	/**
	 * Stays null until a non-empty army has been shown once.
	 */
	ViewProviderAdapter<AttackEntity.ArmyOnFieldItem> adapter;

	@Override
	public final String getTitle() {
		return getStringRes(R.string.campaign_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.campaign_view;
	}
	
	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		controller.setUpdateListener(this);
		headerLayout = (LinearLayout) view.findViewById(R.id.campaign_header);

		infoButton = (ImageButton) view.findViewById(R.id.ibInfo);
		infoButton.setOnClickListener(clickListener);
		infoButton.requestFocus();

		timeField = (EditText) view.findViewById(R.id.time);
		timeField.setOnClickListener(clickListener);

		emptyView = (TextView) view.findViewById(R.id.empty_view);
		gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);

		// Index 0 matches the "1:00" text, and the start button turns index 0 into a duration of
		// 60.
		selectedTime = new PickerDialogValue("1:00", 0);
	}

	@Override
	public final void onRefreshUi() {
		armyItems = model.armyOnField;
		timeField.setText("1:00");
		// Each refresh resets the chosen duration to the first option, dropping an earlier pick.
		selectedTime = new PickerDialogValue("1:00", 0);
		if (armyItems == null || armyItems.length == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			UnitViewProvider unitViewProvider = new UnitViewProvider();
			adapter = new ViewProviderAdapter<AttackEntity.ArmyOnFieldItem>(
					getActivity(), unitViewProvider, armyItems);
			gridView.setAdapter(adapter);

			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		refreshFooters();
	}

	private void refreshFooters() {
		showFooter();
		final AttackEntity.ArmyOnFieldItem[] units = model.armyOnField;
		// campaign_footer is inflated and added only once; it holds the main and the unit footer.
		// Later calls only switch visibility.
		if (mainFooter == null) {
			final LayoutInflater inflater = LayoutInflater.from(getActivity());
			final View sectionReward = inflater.inflate(R.layout.campaign_footer, null);
			mainFooter = sectionReward.findViewById(R.id.main_footer);
			resetButton = (Button) mainFooter.findViewById(R.id.reset_seleced);
			resetButton.setText(R.string.campaign_reset);
			resetButton.setOnClickListener(clickListener);
			allButton = (Button) mainFooter.findViewById(R.id.all);
			allButton.setText(R.string.campaign_all);
			allButton.setOnClickListener(clickListener);
			nextButton = (Button) mainFooter.findViewById(R.id.next);
			nextButton.setText(R.string.campaign_start);
			nextButton.setOnClickListener(clickListener);
			baseViewFooter.addView(sectionReward);
		}
		// With no units, both the footer and the header are hidden, so reset, all and start cannot
		// be reached.
		if(units == null || units.length == 0){
			hideFooter();
			headerLayout.setVisibility(View.GONE);
		}
		else{
			showFooter();
			headerLayout.setVisibility(View.VISIBLE);
		}
		// Every refresh ends on the main footer; the unit footer is hidden only if a grid click
		// has created it.
		mainFooter.setVisibility(View.VISIBLE);
		if (unitFooter != null) {
			unitFooter.setVisibility(View.GONE);
		}
		
		onTabStarted();

		// Recomputed from campaignCount so the buttons match what the grid now shows.
		updateButtonStates();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (selectedItem != null) {
			selectedItem.selected = false;
		}
		// The position indexes armyItems because that same array was given to the adapter.
		selectedItem = armyItems[position];
		selectedItem.selected = true;
		adapter.notifyDataSetChanged();
		if (selectedItem != null) {
			if (unitFooter == null) {
				// the unit footer of the footer that refreshFooters added, beside the main footer
				unitFooter = baseViewFooter.findViewById(R.id.unit_footer);
				slider = (CustomSlider) unitFooter.findViewById(R.id.custom_slider);
				Button select = (Button) unitFooter.findViewById(R.id.select);
				select.setOnClickListener(clickListener);
				Button cancel = (Button) unitFooter.findViewById(R.id.cancel);
				cancel.setOnClickListener(clickListener);
			}
			// The slider range runs up to the unit's count and starts at the amount already
			// chosen; for example, count 12 with campaignCount 5 starts at 5 of 12.
			slider.setMaxValue(selectedItem.count);
			slider.setValue(selectedItem.campaignCount);
			unitFooter.setVisibility(View.VISIBLE);
			if (mainFooter != null) {
				mainFooter.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh(Bundle bundle) {
		super.onRefresh(bundle);
		controller.openCampaign();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object entity, Bundle parameters) {
		// The loader stops for any result, but messages are shown only for a send result.
		stopLoader();
		if (entity instanceof SendCampaignEntity) {
			SendCampaignEntity result = (SendCampaignEntity) entity;
			showModelMessages(result);
		}
	}

	/**
	 * Made during construction, so it already exists when onChildLayoutReady and refreshFooters
	 * attach it to views.
	 */
	final ViewClickListener clickListener = new ClickListener(this);

	/**
	 * Expects selectedItem to be set, which holds when it is reached from the select or cancel
	 * buttons. It clears only the selected flag and keeps the reference, then returns to the main
	 * footer.
	 */
	final void updateSettlementInfo() {
		selectedItem.selected = false;
		adapter.notifyDataSetChanged();
		refreshFooters();
		onTabStarted();
	}
	
	/**
	 * Reset is enabled when any unit has some count chosen, and all is enabled when any unit has
	 * less chosen than it has. For example, counts {5, 3} with chosen {5, 0} enable both buttons,
	 * and chosen {5, 3} enables only reset.
	 */
	final void updateButtonStates() {
		boolean resetStatus = false;
		boolean allStatus = false;
		// A null or empty army leaves both flags false, which disables both buttons.
		if (armyItems != null && armyItems.length > 0) {
			for (AttackEntity.ArmyOnFieldItem item : armyItems) {
				if (item.campaignCount > 0) {
					resetStatus = true;
				}
				if (item.campaignCount < item.count) {
					allStatus = true;
				}
			}
		}
		setButtonsEnabled(resetStatus, allStatus);
	}

	void setButtonsEnabled(boolean isResetClickable,
			boolean isAllClickable) {
		allButton.setEnabled(isAllClickable);
		resetButton.setEnabled(isResetClickable);
	}
	
	private final class UnitViewProvider implements ItemViewProvider {

		public UnitViewProvider() {
		}

		@Override
		public View getView(LayoutInflater inflater, int position,
				Object item, View convertView, ViewGroup parent) {
			final AttackEntity.ArmyOnFieldItem unit = (AttackEntity.ArmyOnFieldItem) item;
			// Recycled cells are reused as UnitView, so every field that can change is set again
			// below.
			if (convertView == null) {
				convertView = new UnitView(getActivity());
			}
			((UnitView) convertView).setView(unit);
			// The chosen amount is drawn only for units that have a positive count.
			if (unit.count > 0) {
				((UnitView) convertView).setPrepared(unit.campaignCount);
			}
			// Both branches are needed because a recycled cell may still show the highlight of
			// another unit.
			if (unit.selected) {
				((UnitView) convertView).select();
			} else {
				((UnitView) convertView).deselect();
			}
			return convertView;
		}
	}
}
