/*
 * Shows a tab for moving gold to a chosen ally. It lists the gold to receive and to send and the
 * supply wagon count, lets the user pick a member from the model's weldaTec array, and sizes a
 * slider for the amount. onChildLayoutReady binds the layout views, inflateFooter binds the footer
 * views, and onRefreshUi fills them all from the model. Picking an ally, or leaving the slider
 * still for a second, asks the controller through sendGoldToAlly, while the footer's send button
 * calls sendGold. The selected index and id are kept in fields so they survive refreshes.
 */
package org.pelrirel.android.v6.mvc.view.depot;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.caldenor.CaldeNorGoldController;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorGoldTransferEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class GoldTransferView extends TabFragment<CaldeNorGoldTransferEntity, CaldeNorGoldController>
        implements View.OnClickListener, CustomSlider.ValueChangedListener {
    CustomSlider slider;
    EditText allyNameEdit;
    /**
     * Both stay -1 until a member is picked in the ally dialog. The index points into weldaTec,
     * and the id is copied from that entry.
     */
    int selectedMemberId = -1;
    int selectedMemberIndex = -1;
    /**
     * Last member list taken from the model in onRefreshUi. The picker dialog reads names and ids
     * from it by index.
     */
    CaldeNorGoldTransferEntity.WeldaTecItem[] weldaTec;
    private View rootView;
    private TextView wagonsCountText;
    private TextView goldValueText;
    private ViewGroup selectedAllyLayout;
    private Button sendButton;
    private TextView timeText;
    /**
     * Handler bound to the thread that creates the fragment. It is used only to delay Refresher
     * for the slider debounce.
     */
    private Handler handler = new Handler();
    private Refresher refresher = new Refresher();

    public GoldTransferView() {
        baseFooterLayout = R.layout.component_depo_station_gold_transfer_footer;
    }

    /**
     * Finds the row container by layoutId inside parent, then writes the text and the formatted
     * amount into its description and amount views. The row must contain both ids, or findViewById
     * returns null and setText throws.
     */
    private static void fillGoldRow(String descriptionTxt, long amount, int layoutId, View parent) {
        View layout = parent.findViewById(layoutId);
        TextView descriptionTxtV = (TextView) layout.findViewById(R.id.transfer_gold_description);
        descriptionTxtV.setText(descriptionTxt);
        String goldAmountFormatted = NumberFormatter.formatObject(amount);
        TextView goldAmount = (TextView) layout.findViewById(R.id.transfer_gold_amount);
        goldAmount.setText(goldAmountFormatted);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.view_depot_station_gold_transfer;
    }

    @Override
    public void onChildLayoutReady(View childLayout) {
        super.onChildLayoutReady(childLayout);
        rootView = childLayout;
        wagonsCountText = (TextView) childLayout.findViewById(R.id.transfer_gold_wagons_count);
        allyNameEdit = (EditText) childLayout.findViewById(R.id.transfer_gold_ally_name);
        // Tapping the name field opens the member picker in onClick.
        allyNameEdit.setOnClickListener(this);
        selectedAllyLayout = (ViewGroup) childLayout.findViewById(R.id.transfer_gold_selected_ally_layout);
        slider = (CustomSlider) childLayout.findViewById(R.id.transfer_gold_slider);
        slider.setOnSliderValueChangedListener(this);
        goldValueText = (TextView) childLayout.findViewById(R.id.component_gold_txt_v);
    }

    @Override
    public void onRefreshUi() {
        setGoldRow(R.string.depot_station_gold_transfer_gold_to_receive, model.goldToReceive, R.id.transfer_gold_to_receive, rootView);
        setGoldRow(R.string.depot_station_gold_transfer_gold_to_send, model.goldToSend, R.id.transfer_gold_to_send, rootView);
        String s = NumberFormatter.formatObject(model.supplyWagonCount);
        wagonsCountText.setText(s);
        weldaTec = model.weldaTec;
        // A null member list, or no selected member in the model, clears the name field and resets
        // both selection fields to -1.
        if (weldaTec == null) {
            allyNameEdit.setText("");
            selectedMemberIndex = -1;
            selectedMemberId = -1;
        } else if (model.selectedMember == null) {
            allyNameEdit.setText("");
            selectedMemberIndex = -1;
            selectedMemberId = -1;
        } else {
            // The stored index is used only while it falls inside the new array. For example,
            // index 3 with a list of 2 entries leaves the id and the name field as they were, and
            // index -1 also leaves them untouched.
            if (selectedMemberIndex != -1 && selectedMemberIndex < weldaTec.length) {
                selectedMemberId = weldaTec[selectedMemberIndex].id;
                String name = weldaTec[selectedMemberIndex].name;
                allyNameEdit.setText(name);
            }
        }

        CaldeNorGoldTransferEntity.SelectedMember selectedMember = model.selectedMember;
        if (selectedMember != null) {
            selectedAllyLayout.setVisibility(View.VISIBLE);
            // The listener is detached while the maximum and value are adjusted, so any callback
            // the slider fires here does not reach onValueChanged and schedule a Refresher. It is
            // reattached afterwards.
            slider.valueChangedListener = null;
            int maxValue = model.capacity;
            // An ally that can take no more gold caps the slider at 0. For example, capacity 500
            // with goldToReceive 0 gives a maximum of 0 and shows "0".
            if (selectedMember.goldToReceive == 0) {
                maxValue = 0;
            }
            String maxValueFormatted = NumberFormatter.formatObject(maxValue);
            goldValueText.setText(maxValueFormatted);
            // The current position is read first and set again after the new maximum is applied.
            int progress = slider.getValue();
            slider.setMaxValue(maxValue);
            slider.setValue(progress);
            slider.setOnSliderValueChangedListener(this);
            setGoldRow(R.string.depot_station_gold_transfer_tax, selectedMember.tax, R.id.transfer_gold_tax, rootView);
            setGoldRow(R.string.depot_station_gold_transfer_gold_to_arrive, selectedMember.goldToArrive, R.id.transfer_gold_gold_to_arrive, rootView);
            long goldToReceive = selectedMember.goldToReceive;
            // The ally row title is a format string filled with the member's name.
            fillGoldRow(String.format(getStringRes(R.string.depot_station_gold_transfer_ally_to_receive), selectedMember.name),
                    goldToReceive, R.id.transfer_gold_ally_can_receive_more, rootView);
        } else {
            selectedAllyLayout.setVisibility(View.GONE);
        }

        CaldeNorGoldTransferEntity.SelectedMember selectedMember1 = model.selectedMember;
        // The footer with the send button and time text appears only once a member is selected.
        if (selectedMember1 == null) {
            hideFooter();
        } else {
            showFooter();
            timeText.setText(selectedMember1.time);
        }
    }

    @Override
    protected void inflateFooter(LayoutInflater inflater, ViewGroup footerRoot) {
        super.inflateFooter(inflater, footerRoot);
        sendButton = (Button) footerRoot.findViewById(R.id.transfer_gold_send_btn);
        sendButton.setOnClickListener(this);
        timeText = (TextView) footerRoot.findViewById(R.id.transfer_gold_time);
    }

    @Override
    public void onValueChanged(int newValue) {
        // Debounce: each change cancels the pending Refresher and posts a new one, so only a value
        // left alone for 1000 ms reaches the controller.
        handler.removeCallbacks(refresher);
        handler.postDelayed(refresher, 1000L);
    }

    private void setGoldRow(int descriptionRId, long amount, int layoutId, View parent) {
        String descriptionTxt = getStringRes(descriptionRId);
        fillGoldRow(descriptionTxt, amount, layoutId, parent);
    }

    @Override
    public void onClick(View view) {
        playSoundFx();
        switch (view.getId()) {
            case R.id.transfer_gold_send_btn:
                int selectedGold = slider.getValue();
                // Zero on the slider is rejected only when wagons and gold both exist. If either
                // count is 0, sendGold is called even with 0 selected.
                if (model.supplyWagonCount > 0 && model.gold > 0 && selectedGold == 0) {
                    showErrorMessageDialog(getStringRes(R.string.depo_station_gold_transfer_send_error));
                } else {
                    controller.sendGold(selectedMemberId, selectedGold);
                }
                break;
            case R.id.transfer_gold_ally_name:
                // With no list, or an empty one, there is nothing to pick, so the tap only plays
                // the sound.
                if (weldaTec == null || weldaTec.length == 0) {
                    break;
                }
                PickerDialogValue[] pickerValues = new PickerDialogValue[weldaTec.length];
                for (int i = 0; i < pickerValues.length; i++) {
                    String name = weldaTec[i].name;
                    // Each picker value carries its array index, which the result handler uses to
                    // find the member in weldaTec.
                    pickerValues[i] = new PickerDialogValue(name, i);
                }
                ConfigurableDialog pickerDialog = DialogFactory.createConfigurablePickerDialog(
                        getStringRes(R.string.depot_station_gold_transfer_choose_ally),
                        R.string.depot_station_gold_transfer_ally_set_btn,
                        pickerValues,
                        selectedMemberIndex,
                        new ConfigurableDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(ConfigurableDialog dialog, Bundle result, int button) {
                                PickerDialogValue resultValue = result.getParcelable("result");
                                selectedMemberIndex = resultValue.value;
                                selectedMemberId = weldaTec[selectedMemberIndex].id;
                                String name = weldaTec[selectedMemberIndex].name;
                                allyNameEdit.setText(name);
                                // Choosing a new ally resets the slider to 0, and the controller
                                // is asked with amount 0 for that member.
                                slider.setValue(0);
                                controller.sendGoldToAlly(selectedMemberId, 0);
                            }
                        });
                pickerDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the dialog runs onTabStarted again.
                        onTabStarted();
                    }
                });
                pickerDialog.show(getFragmentManager(), "AttackView");
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops a pending Refresher so it cannot run after the fragment is destroyed.
            handler.removeCallbacks(refresher);
        }
        super.onDestroy();
    }

    private final class Refresher implements Runnable {
        @Override
        public void run() {
            // Skipped while the fragment is not visible. Otherwise it sends the slider's value at
            // run time, not the value that scheduled it.
            if (isVisible()) {
                int goldValue = slider.getValue();
                controller.sendGoldToAlly(selectedMemberId, goldValue);
            }
        }
    }
}
