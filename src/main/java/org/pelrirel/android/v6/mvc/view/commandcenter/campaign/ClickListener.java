/*
 * Handles every click on the campaign screen by view id, reading and writing the fragment's
 * package-private fields. Reset and all rewrite campaignCount on every unit and then set the two
 * button states directly. Start gathers the units with a positive count, turns the chosen time
 * index into a duration and passes both to the controller. The time field opens a picker whose
 * choice is stored in selectedTime. Select and cancel close the unit footer, and select first
 * copies the slider value into the selected item.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.content.res.Resources;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class ClickListener extends AbstractView<AttackEntity, CampaignController>.ViewClickListener {
	final CampaignFragment fragment;

	ClickListener(CampaignFragment fragment) {
		// ViewClickListener is an inner class of AbstractView, so the fragment is given as its
		// enclosing instance.
		fragment.super();
		this.fragment = fragment;
	}

	@Override
	public final void onInnerClick(View view) {
		switch (view.getId()) {
		case R.id.reset_seleced:
			// Clears the selection highlight as well as every chosen amount, but leaves count
			// unchanged.
			for (int i = 0; i < fragment.armyItems.length; i++) {
				fragment.armyItems[i].selected = false;
				fragment.armyItems[i].campaignCount = 0;
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.onTabStarted();
			// With every amount at 0, reset has nothing to clear and all is offered.
			fragment.setButtonsEnabled(false, true);
			break;

		case R.id.all:
			for (int i = 0; i < fragment.armyItems.length; i++) {
				fragment.armyItems[i].campaignCount = fragment.armyItems[i].count;
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.onTabStarted();
			fragment.setButtonsEnabled(true, false);
			break;

		case R.id.ibInfo:
			final ConfigurableDialog.CloseListener closeListener = new ConfigurableDialog.CloseListener() {
				@Override
				public void onClose() {
					fragment.onTabStarted();
				}
			};

			final ConfigurableDialog.ButtonClickListener okClickListener = new ConfigurableDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(ConfigurableDialog dialog, Bundle result, int buttonId) {
				}
			};
			ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.SETTINGS, fragment.getStringRes(R.string.campaign_time),
					fragment.getStringRes(R.string.campaign_info_text), okClickListener);
			dialog.addCloseListener(closeListener);
			dialog.show(fragment.getFragmentManager(), "END_OF_ERA");
			break;

		case R.id.next:
			// Keyed by unit type, so when two items share a type only the later one's count is
			// kept.
			HashMap<String, Units> selectedArmy = new HashMap<String, Units>();

			for (int i = 0; i < fragment.armyItems.length; i++) {
				int count = fragment.armyItems[i].campaignCount;
				if (count > 0) {
					String key = fragment.armyItems[i].type;
					Units value = new Units(key, count);
					selectedArmy.put(key, value);
				}
			}
			int sum;
			int size = selectedArmy.size();
			// The array follows HashMap order, not grid order, and is empty when nothing was
			// chosen.
			Units[] units = selectedArmy.values().toArray(new Units[size]);

			// the first four options step by 60, the following ones by 30
			if (fragment.selectedTime.value < 4) {
				sum = (fragment.selectedTime.value + 1) * 60;
			} else {
				sum = 240 + (fragment.selectedTime.value - 3) * 30;
			}
			fragment.controller.sendCampaign(sum, units);
			break;

		case R.id.time:
			Resources resources = fragment.getResources();
			String[] array = resources.getStringArray(R.array.campaign_time_options);
			final PickerDialogValue[] timeOptions = new PickerDialogValue[array.length];
			for (int i = 0; i < timeOptions.length; i++) {
				// Each option's value is its array index, which is the value the start branch
				// converts.
				timeOptions[i] = new PickerDialogValue(array[i], i);
			}

			final ConfigurableDialog.ButtonClickListener timeSelectListener = new ConfigurableDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(ConfigurableDialog dialog, Bundle selectedValue, int buttonIndex) {
					// The picker returns its choice under the "result" key.
					PickerDialogValue result = selectedValue.getParcelable("result");
					fragment.selectedTime = result;
					fragment.timeField.setText(result.text);
					dialog.dismiss();
				}
			};

			dialog = DialogFactory.createConfigurablePickerDialog(fragment.getStringRes(R.string.campaign_time), R.string.campaign_set, timeOptions,
					fragment.selectedTime.value, timeSelectListener);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public void onClose() {
					fragment.onTabStarted();

				}
			});
			dialog.show(fragment.getFragmentManager(), "picker_dialog");
			break;

		case R.id.select:
			// The count is written before updateSettlementInfo so that the redrawn grid and the
			// button states include it.
			fragment.selectedItem.campaignCount = fragment.slider.getValue();
			fragment.updateSettlementInfo();
			fragment.updateButtonStates();
			break;

		case R.id.cancel:
			// Closes the unit footer without keeping the slider value.
			fragment.updateSettlementInfo();
			break;
		}
	}
}
