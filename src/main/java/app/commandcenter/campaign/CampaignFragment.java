/*
 * Lets the player choose how many of each army unit to send on a campaign and how long it runs,
 * then submits that choice. Units come from the model on each UI refresh and fill a grid. Tapping
 * a unit swaps the main footer (reset, all, start) for a unit footer whose slider sets that unit's
 * prepared count. Both footers are inflated lazily from the same footer layout, added once to the
 * shared footer container, and after that only toggled in visibility. One shared click listener
 * routes every button by view id, and submitCampaign turns the prepared counts and the picked time
 * option into a send request.
 */
package app.commandcenter.campaign;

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

import app.map.holdings.HoldingsController;

import action.ActionTarget;

import app.ui.ItemAdapter;
import app.ui.ViewFactory;
import app.ui3.PickerDialog;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.AttackSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.ArmyItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

import campaign.AttackCallback;
import campaign.CampaignPager;
import campaign.CampaignSendCallback;

public class CampaignFragment extends AbstractView<AttackEntity, CampaignPager>
		implements HoldingsController.HoldingsResultListener, AdapterView.OnItemClickListener {
	
	public LinearLayout headerLayout;
	public ExpandableHeightGridView gridView;
	public TextView emptyView;
	public EditText timeInput;
	public ImageButton infoButton;

	public PickerDialogValue selectedTime;

	public View mainFooter;
	public Button resetButton;
	public Button allButton;
	public Button nextButton;
	public View unitFooter;
	public AttackSlider slider;

	/**
	 * Army items of the current model. Prepared counts are edited in place on these objects and
	 * read back later by submitCampaign.
	 */
	public ArmyItem[] units;

	public ItemAdapter<ArmyItem> unitAdapter;
	/**
	 * The unit whose slider is open. onItemClick sets it, and the select and cancel handlers read
	 * it.
	 */
	public ArmyItem selectedUnit;
	public final CampaignClickListener clickListener = new CampaignClickListener(this);

	@Override
	public final void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id) {
		// Grid clicks are ignored until a refresh has loaded units.
		if (units == null) {
			return;
		}

		// Only one unit is marked selected at a time: the previous one is cleared before the new
		// one is set.
		if (selectedUnit != null) {
			selectedUnit.setSelected(false);
		}

		selectedUnit = units[position];
		selectedUnit.setSelected(true);
		unitAdapter.notifyDataSetChanged();

		if (selectedUnit != null) {
			// The unit footer is inflated once and added to the footer container. Later clicks
			// reuse it and only reset the slider.
			if (unitFooter == null) {
				LayoutInflater factory = LayoutInflater.from(getActivity());
				View fLayout = factory.inflate(R.layout.campaign_footer, null);

				unitFooter = fLayout.findViewById(R.id.unit_footer);
				slider = unitFooter.findViewById(R.id.custom_slider);

				View selectButton = (Button) unitFooter.findViewById(R.id.select);
				selectButton.setOnClickListener(clickListener);
				View cancelButton = (Button) unitFooter.findViewById(R.id.cancel);
				cancelButton.setOnClickListener(clickListener);
				baseViewFooter.addView(fLayout);
			}
			// The slider is capped at the unit's total count, starts at the amount already
			// prepared, and gets a per-type minimum from ActionTarget.
			slider.setMaxValue(selectedUnit.getCount());
			slider.setValue(selectedUnit.getPrepared());
			slider.setAttackMinValue(ActionTarget
					.getMinAttackValue(selectedUnit.getType()));

			unitFooter.setVisibility(View.VISIBLE);
			if (mainFooter != null) {
				mainFooter.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Gives the controller a reference back to this view.
		controller.abstractView = this;
		headerLayout = view.findViewById(R.id.campaign_header);
		infoButton = view.findViewById(R.id.ibInfo);
		infoButton.setOnClickListener(clickListener);
		infoButton.requestFocus();
		timeInput = view.findViewById(R.id.time);
		timeInput.setOnClickListener(clickListener);

		emptyView = view.findViewById(R.id.empty_view);
		gridView = view.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// Index 0 of the time options, which submitCampaign turns into 60 minutes.
		selectedTime = new PickerDialogValue("1:00", 0);
	}

	@Override
	public final void onRefreshUi() {
		units = model.getArmyItems();
		// Every refresh resets the time choice to the first option, so an earlier pick does not
		// survive a reload.
		timeInput.setText("1:00");
		selectedTime = new PickerDialogValue("1:00", 0);

		if (units == null || units.length == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			// A new adapter is built on each refresh because the units array is replaced from the
			// model.
			UnitAdapter adapter = new UnitAdapter();
			unitAdapter =
					new ItemAdapter<ArmyItem>(getActivity(),
							adapter, units);
			gridView.setAdapter(unitAdapter);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		refreshFooter();
	}

	@Override
	public final int getViewId() {
		return R.layout.campaign_view;
	}

	@Override
	public final void onRestoreState(Bundle responseData) {
		super.onRestoreState(responseData);
		// Restoring state requests the campaign data again. AttackCallback receives the result
		// together with the controller's navigation listener.
		AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new AttackCallback(controller.navigationListener))
				.openCampaign();
	}

	/**
	 * Recomputes the footer buttons from prepared counts: All is enabled while any unit has
	 * prepared below its count, and Reset while any unit has prepared above zero. For units (count
	 * 10, prepared 10) and (count 5, prepared 0), both buttons end up enabled.
	 */
	public final void updateButtons() {
		boolean enableAll = false;
		boolean enableReset = false;
		if (units != null && units.length > 0) {
			for (ArmyItem unit : units) {
				if (unit.getPrepared() > 0) {
					enableReset = true;
				}
				if (unit.getPrepared() < unit.getCount()) {
					enableAll = true;
				}
			}
		}
		allButton.setEnabled(enableAll);
		resetButton.setEnabled(enableReset);
	}

	public final void refreshFooter() {
		// showFooter runs first, and the branch below may hide the footer again when there are no
		// units.
		showFooter();
		ArmyItem[] units = model.getArmyItems();
		if (mainFooter == null) {
			LayoutInflater factory = LayoutInflater.from(getActivity());
			View fLayout = factory.inflate(R.layout.campaign_footer, null);
			mainFooter = fLayout.findViewById(R.id.main_footer);
			resetButton = mainFooter.findViewById(R.id.reset_seleced);
			resetButton.setText(R.string.campaign_reset);
			resetButton.setOnClickListener(clickListener);
			allButton = mainFooter.findViewById(R.id.all);
			allButton.setText(R.string.campaign_all);
			allButton.setOnClickListener(clickListener);
			nextButton = mainFooter.findViewById(R.id.next);
			nextButton.setText(R.string.campaign_start);
			nextButton.setOnClickListener(clickListener);
			baseViewFooter.addView(fLayout);
		}
		// With no units, the footer container and header are hidden, but the main footer view
		// itself is still set visible below.
		if (units != null && units.length != 0) {
			showFooter();
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			hideFooter();
			headerLayout.setVisibility(View.GONE);
		}
		// Returning to the main footer also hides the unit footer; this is how the select and
		// cancel buttons close the slider.
		mainFooter.setVisibility(View.VISIBLE);
		if (unitFooter != null) {
			unitFooter.setVisibility(View.GONE);
		}
		enableViewRoot();
		updateButtons();
	}

	public final class UnitAdapter implements ViewFactory {
		
		@Override
		public final View createView(LayoutInflater inflater, int position,
				Object item, View convertView, ViewGroup parent) {
			
			ArmyItem armyItem = (ArmyItem) item;
			View view;

			// A recycled cell is cast to UnitView, which holds because every new cell created here
			// is one.
			if (convertView != null) {
				view = convertView;
			} else {
				view = new UnitView(getActivity(), null);
			}

			UnitView unitView = (UnitView) view;
			unitView.setView(armyItem);
			// A unit with zero count never has its prepared value pushed to the cell.
			if (armyItem.getCount() > 0) {
				unitView.setPrepared(armyItem.getPrepared());
			}

			if (armyItem.isSelected()) {
				unitView.markSelected();
			} else {
				unitView.clearSelected();
			}

			return view;
		}
	}

	public final class CampaignClickListener extends SafeClickListener {

		public final CampaignFragment fragment;

		public CampaignClickListener(CampaignFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public final void onSafeClick(View v) {
			if (v.getId() == R.id.time) {
				// Each picker value's index is its option number, matching selectedTime.value and
				// the mapping in submitCampaign.
				String[] labels = getResources().getStringArray(
						R.array.campaign_time_options);
				PickerDialogValue[] values = new PickerDialogValue[labels.length];

				for (int i = 0; i < values.length; i++) {
					values[i] = new PickerDialogValue(labels[i], i);
				}

				// The current option index preselects the picker, and TimePickedListener receives
				// the chosen value.
				PickerDialog timePickerDialog = DialogFactory
						.createPickerDialogRes(R.string.campaign_time,
								R.string.campaign_set, values,
								selectedTime.value, new TimePickedListener(fragment));
				timePickerDialog
						.addDismissListener(new CampaignDismissListener(fragment));
				timePickerDialog.show(getFragmentManager(), "picker_dialog");
			} else if (v.getId() == R.id.ibInfo) {
				String title = getStringRes(R.string.campaign_time);
				String msg = getStringRes(R.string.campaign_info_text);
				BaseDialog dialog = DialogFactory.createTitledDialog(
						DialogScreen.DialogType.SETTINGS, title, msg, new NoOpPickerListener());
				dialog.addDismissListener(new TimeInfoDismissListener(fragment));
				dialog.show(getFragmentManager(), "END_OF_ERA");
			} else if (v.getId() == R.id.reset_seleced) {
				// Reset clears both the selection flag and the prepared count of every unit, then
				// sets the two buttons directly instead of calling updateButtons.
				for (int i = 0; i < units.length; i++) {
					units[i].setSelected(false);
					units[i].setPrepared(0);
				}
				unitAdapter.notifyDataSetChanged();
				enableViewRoot();
				allButton.setEnabled(true);
				resetButton.setEnabled(false);
			} else if (v.getId() == R.id.all) {
				// All prepares each unit's full count.
				for (int i = 0; i < units.length; i++) {
					units[i].setPrepared(units[i].getCount());
				}
				unitAdapter.notifyDataSetChanged();
				enableViewRoot();
				allButton.setEnabled(false);
				resetButton.setEnabled(true);
			} else if (v.getId() == R.id.next) {
				submitCampaign(fragment);
			} else if (v.getId() == R.id.select) {
				// The slider value becomes the unit's prepared count. refreshFooter then hides the
				// unit footer and shows the main one.
				selectedUnit.setPrepared(slider.getValue());
				selectedUnit.setSelected(false);
				unitAdapter.notifyDataSetChanged();
				refreshFooter();
				enableViewRoot();
				updateButtons();
			} else if (v.getId() == R.id.cancel) {
				// Cancel closes the slider without changing the prepared count.
				selectedUnit.setSelected(false);
				unitAdapter.notifyDataSetChanged();
				refreshFooter();
				enableViewRoot();
			}
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.campaign_title);
	}

	@Override
	public final boolean isHeaderEnabled() {
		return true;
	}

	@Override
	public final void onActionResult(Bundle params, Object data) {
		stopLoader();
		// Only a send result shows messages; any other result just stops the loader.
		if (data instanceof SendCampaignEntity) {
			showEntityMessages((SendCampaignEntity) data);
		}
	}

	public static void submitCampaign(CampaignFragment fragment) {
		// Keyed by unit type, so when two items share a type the later one replaces the earlier.
		// Units with nothing prepared are left out.
		Map<String, Units> unitsMap = new HashMap<String, Units>();
		for (int i = 0; i < fragment.units.length; i++) {
			int units = fragment.units[i].getPrepared();
			if (units > 0) {
				String type = fragment.units[i].getType();
				unitsMap.put(type, new Units(type, units));
			}
		}

		Units[] unitsList = new Units[unitsMap.size()];
		unitsList = unitsMap.values().toArray(unitsList);

		CampaignPager controller = fragment.controller;

		// The first four options step by an hour, the later ones by half an hour
		int minutes;
		// Worked values: option 0 gives 60 minutes, 3 gives 240, 4 gives 270 and 6 gives 330.
		if (fragment.selectedTime.value < 4) {
			minutes = 60 * (fragment.selectedTime.value + 1);
		} else {
			minutes = 240 + (fragment.selectedTime.value - 3) * 30;
		}
		// The async campaign service sends the minutes and the unit list. CampaignSendCallback
		// handles the reply using the controller and its navigation listener.
		AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new CampaignSendCallback(controller, controller.navigationListener))
				.sendCampaign(minutes, unitsList);
	}

}
