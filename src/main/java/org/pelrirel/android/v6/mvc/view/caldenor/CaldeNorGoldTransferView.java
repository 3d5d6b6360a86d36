/*
 * Shows a tab for sending gold to an ally and forwards the user's choices to the controller.
 * onRefreshUi redraws every value from the model into labelled rows. The user picks an ally from a
 * picker dialog and sets an amount with a slider. Picking an ally resets the amount to zero and
 * calls controller.selectAlly. Slider moves are debounced by one second before selectAlly gets the
 * new amount, and the send button calls controller.sendGold. The fields selectedAllyPosition,
 * selectedAllyId and weldaTec keep the current choice between refreshes.
 */
package org.pelrirel.android.v6.mvc.view.caldenor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSlider.ValueChangedListener;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorGoldTransferController;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity.SelectedMember;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CaldeNorGoldTransferView
		extends
		TabView<CaldeNorGoldTransferEntity, CaldeNorGoldTransferController>
		implements OnClickListener, ValueChangedListener {

	private static final int LAYOUT_R_ID = R.layout.view_depot_station_gold_transfer;
	private static final int FOOTER_LAYOUT_R_ID = R.layout.component_depo_station_gold_transfer_footer;

	private View rootView;

	private ViewGroup selectedAllyLayout;
	private TextView wagonsCountTxtV;
	private EditText sellectedAllyName;
	private Button sendBtn;
	private TextView timeTxtV;
	private CustomSlider goldSlider;
	private TextView goldSliderCapacityTxtV;

	private WeldaTecItem[] weldaTec;
	/**
	 * Holds -1 when no ally is chosen. It is reset to -1 whenever the model has no weldaTec array
	 * or no selected member, and it is passed unchanged to sendGold and selectAlly.
	 */
	private int selectedAllyId = -1;
	/**
	 * Index into weldaTec of the last picker choice; updateSelectedAllyName reads it only when it
	 * lies inside the current array.
	 */
	private int selectedAllyPosition = -1;

	private Handler handler = new Handler();
	private Runnable runnable;

	public CaldeNorGoldTransferView() {
		// The footer resource is set here; inflateFooter below looks up sendBtn and timeTxtV
		// inside that footer.
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
		// One shared ChangeValue instance lets removeCallbacks in valueChanged and onDestroy
		// cancel the pending post, because Handler matches callbacks by identity.
		runnable = new ChangeValue();
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewId() {
		return LAYOUT_R_ID;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		rootView = view;

		wagonsCountTxtV = (TextView) view
				.findViewById(R.id.transfer_gold_wagons_count);

		sellectedAllyName = (EditText) view
				.findViewById(R.id.transfer_gold_ally_name);
		// Tapping the name field goes to onClick, which opens the ally picker instead of letting
		// the user type a name.
		sellectedAllyName.setOnClickListener(this);

		selectedAllyLayout = (ViewGroup) view
				.findViewById(R.id.transfer_gold_selected_ally_layout);

		goldSlider = (CustomSlider) view
				.findViewById(R.id.transfer_gold_slider);
		goldSlider.setOnSliderValueChangedListener(this);

		goldSliderCapacityTxtV = (TextView) view
				.findViewById(R.id.component_gold_txt_v);

	}

	/**
	 * updateSelectedAllyName runs before updateSelectedAlly and refreshes weldaTec, which
	 * the picker dialog and onAllySelected later index into.
	 */
	@Override
	public void onRefreshUi() {

		updateGoldToReceive();
		updateGoldToSend();
		updateWagonsCount();
		updateSelectedAllyName();
		updateSelectedAlly();

		updateFooter();
	}

	private void updateSelectedAlly() {
		SelectedMember selectedMember = model.getSelectedMember();
		if (selectedMember != null) {
			selectedAllyLayout.setVisibility(View.VISIBLE);

			updateGoldSlider(selectedMember);
			updateTaxedGold(selectedMember);
			updateGoldToArrive(selectedMember);
			updateCanReceive(selectedMember);

		} else {
			selectedAllyLayout.setVisibility(View.GONE);
		}
	}

	private void updateGoldSlider(SelectedMember selectedMember) {
		// The listener is detached while the max and value are reapplied, so these programmatic
		// changes do not reach valueChanged and schedule a selectAlly call. It is reattached at
		// the end.
		goldSlider.removeOnSliderValueChangedListener();
		int capacity = model.getCapacity();

		// When the member can receive nothing more, the slider's max and the capacity label both
		// drop to 0.
		if (selectedMember.getGoldToReceive() == 0) {
			capacity = 0;
		}

		String capacityStr = NumberFormatter.formatObject(capacity);
		goldSliderCapacityTxtV.setText(capacityStr);

		// The user's current selection is read before the max changes so that it can be applied
		// again afterwards.
		int selectedGold = goldSlider.getValue();

		goldSlider.setMaxValue(capacity);
		goldSlider.setValue(selectedGold);
		goldSlider.setOnSliderValueChangedListener(this);
	}

	@Override
	protected void inflateFooter(LayoutInflater inflater, ViewGroup view) {
		super.inflateFooter(inflater, view);

		sendBtn = (Button) view.findViewById(R.id.transfer_gold_send_btn);
		sendBtn.setOnClickListener(this);

		timeTxtV = (TextView) view.findViewById(R.id.transfer_gold_time);

	}

	private void updateFooter() {
		SelectedMember selectedMember = model.getSelectedMember();
		// With no selected member the footer is hidden, so the send button can only be reached
		// once a member is selected.
		if (selectedMember == null) {
			hideFooter();
		} else {
			showFooter();
			String timeStr = selectedMember.getTime();
			timeTxtV.setText(timeStr);
		}
	}

	private void updateCanReceive(SelectedMember selectedMember) {
		long goldToReceive = selectedMember.getGoldToReceive();
		String canReciveStr = getStringRes(R.string.depot_station_gold_transfer_ally_to_receive);
		String allyName = selectedMember.getName();
		// The resource string's placeholder is filled with the ally's name to label the "can
		// receive" row.
		String toReceiveStr = String.format(canReciveStr, allyName);
		updateTransferField(toReceiveStr, goldToReceive,
				R.id.transfer_gold_ally_can_receive_more, rootView);
	}

	private void updateTaxedGold(SelectedMember selectedMember) {
		long taxedGold = selectedMember.getTax();
		updateTransferField(R.string.depot_station_gold_transfer_tax,
				taxedGold, R.id.transfer_gold_tax, rootView);
	}

	private void updateGoldToArrive(SelectedMember selectedMember) {
		long goldToArrive = selectedMember.getGoldToArrive();
		updateTransferField(
				R.string.depot_station_gold_transfer_gold_to_arrive,
				goldToArrive, R.id.transfer_gold_gold_to_arrive, rootView);
	}

	private void updateSelectedAllyName() {
		weldaTec = model.getWeldaTec();
		if (weldaTec == null) {
			sellectedAllyName.setText("");
			selectedAllyPosition = -1;
			selectedAllyId = -1;
		} else {
			SelectedMember selectedMember = model.getSelectedMember();
			if (selectedMember == null) {
				sellectedAllyName.setText("");
				selectedAllyPosition = -1;
				selectedAllyId = -1;
			} else {
				// A position outside the new array leaves the name field and selectedAllyId
				// unchanged. For example, position 4 after weldaTec shrinks from 5 to 3 entries
				// keeps the old name and id.
				if (selectedAllyPosition != -1
						&& selectedAllyPosition < weldaTec.length) {
					selectedAllyId = weldaTec[selectedAllyPosition]
							.getId();
					String selectedAllyName = weldaTec[selectedAllyPosition]
							.getName();
					sellectedAllyName.setText(selectedAllyName);
				}

			}
		}

	}

	private void updateWagonsCount() {
		long wagonsCount = model.getSupplyWagonCount();
		String wagonsCountStr = NumberFormatter.formatObject(wagonsCount);
		wagonsCountTxtV.setText(wagonsCountStr);
	}

	private void updateGoldToSend() {
		long goldToSend = model.getGoldToSend();
		updateTransferField(
				R.string.depot_station_gold_transfer_gold_to_send,
				goldToSend, R.id.transfer_gold_to_send, rootView);
	}

	private void updateGoldToReceive() {
		long goldToReceive = model.getGoldToReceive();
		updateTransferField(
				R.string.depot_station_gold_transfer_gold_to_receive,
				goldToReceive, R.id.transfer_gold_to_receive, rootView);
	}

	/**
	 * Resolves the string resource and delegates to the String overload.
	 */
	public void updateTransferField(int descriptionRId, long amount,
			int layoutId, View parent) {
		String descriptionTxt = getStringRes(descriptionRId);
		updateTransferField(descriptionTxt, amount, layoutId, parent);
	}

	public void updateTransferField(String descriptionTxt, long amount,
			int layoutId, View parent) {
		// Every transfer row is a layout that reuses the child ids transfer_gold_description and
		// transfer_gold_amount, so each lookup is scoped to that row. The parent must contain
		// layoutId.
		View layout = parent.findViewById(layoutId);
		TextView descriptionTxtV = (TextView) layout
				.findViewById(R.id.transfer_gold_description);
		descriptionTxtV.setText(descriptionTxt);
		String goldAmountFormatted = NumberUtils
				.formatNumberWithSpaces(amount);
		TextView goldAmount = (TextView) layout
				.findViewById(R.id.transfer_gold_amount);
		goldAmount.setText(goldAmountFormatted);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transfer_gold_send_btn:
			handleSend();
			break;

		case R.id.transfer_gold_ally_name:
			openChooseAllyDialog();
			break;
		}
	}

	private void handleSend() {
		int goldAmount = goldSlider.getValue();
		// The error appears only when wagons and gold are both available and the amount is zero.
		// With no wagons or no gold, a zero amount still goes to sendGold.
		if (model.getSupplyWagonCount() > 0 && model.getGold() > 0
				&& goldAmount == 0) {
			String errorMessage = getStringRes(R.string.depo_station_gold_transfer_send_error);
			showErrorDialog(errorMessage);
		} else {
			controller.sendGold(selectedAllyId, goldAmount);
		}

	}

	private void openChooseAllyDialog() {
		// With no ally list, or an empty one, tapping the name field does nothing.
		if (weldaTec == null || weldaTec.length == 0) {
			return;
		}

		// Each picker value carries its array index, which onAllySelected maps back into
		// weldaTec, so the array must not change while the dialog is open.
		final PickerDialogValue[] values = new PickerDialogValue[weldaTec.length];
		for (int i = 0; i < values.length; i++) {
			String allyName = weldaTec[i].getName();
			values[i] = new PickerDialogValue(allyName, i);
		}
		BaseDialog selectAllyDialog = DialogFactory.createPickerDialog(
				R.string.depot_station_gold_transfer_choose_ally,
				R.string.depot_station_gold_transfer_ally_set_btn, values,
				selectedAllyPosition, new BaseDialog.DialogButtonListener() {

					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
							int viewId) {
						onAllySelected(resultBundle);
					}

				});
		// Closing the dialog re-enables the layout whether or not an ally was chosen.
		selectAllyDialog.setOnCloseListener(new DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		selectAllyDialog.show(getFragmentManager(), "AttackView");

	}

	private void onAllySelected(Bundle resultBundle) {
		PickerDialogValue selected = resultBundle
				.getParcelable("result");

		// selected.value is the array index stored in openChooseAllyDialog, so it maps straight
		// back into weldaTec.
		selectedAllyPosition = selected.value;
		selectedAllyId = weldaTec[selectedAllyPosition].getId();
		String allyName = weldaTec[selectedAllyPosition].getName();
		sellectedAllyName.setText(allyName);
		// A newly chosen ally starts with a zero amount, both on the slider and in the selectAlly
		// call.
		goldSlider.setValue(0);
		controller.selectAlly(selectedAllyId, 0);

	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			// Removes any pending ChangeValue so that no selectAlly call runs after the view is
			// destroyed.
			handler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	@Override
	public void valueChanged(int newValue) {
		// Each change cancels the pending post and schedules a new one 1000 ms later. For example,
		// changes at 0, 400 and 900 ms produce a single selectAlly call at about 1900 ms.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 1000);
	}

	private class ChangeValue implements Runnable {

		@Override
		public void run() {
			// Skipped while the view is not visible. The slider value is read at run time, not
			// taken from the valueChanged argument.
			if (isVisible()) {
				int goldValue = goldSlider.getValue();
				controller.selectAlly(selectedAllyId, goldValue);
			}
		}

	}
}
